/*
 * Binds the views of one offer card, whose resource ids are looked up by name, and sets fonts from
 * raw files; setImageUrl passes an image URL on to the card's image view.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telbevio.sdk.ui.ZeeImageView;

public final class OfferCardViewHolder
{
	private ZeeImageView imageView = null;
	public TextView titleView = null;
	public TextView costView = null;
	public TextView currencyView = null;
	private ImageButton basketButton;
	private boolean basketEnabled;
	public int offerId;

	public OfferCardViewHolder(View view, boolean basketEnabled)
	{
		this.basketEnabled = basketEnabled;
		final Context context = view.getContext();
		imageView = (ZeeImageView) view.findViewById(SdkUtils.getAppResourceId(context, "id", "offerImage"));
		titleView = (TextView) view.findViewById(SdkUtils.getAppResourceId(context, "id", "offer_title"));
		costView = (TextView) view.findViewById(SdkUtils.getAppResourceId(context, "id", "offer_cost"));
		currencyView = (TextView) view.findViewById(SdkUtils.getAppResourceId(context, "id", "offer_currency"));
		basketButton = (ImageButton) view.findViewById(SdkUtils.getAppResourceId(context, "id", "offerBasket"));
		
		// The basket button is shown and wired only when it is enabled and present in the layout;
		// otherwise its visibility stays as the layout sets it.
		if (this.basketEnabled && basketButton != null)
		{
			basketButton.setVisibility(View.VISIBLE);
			basketButton.setOnClickListener(new OfferBasketClickListener(this));
		}

		// Any failure here is swallowed, such as a missing font file or a layout without the title
		// view, and the view keeps its default typeface.
		try
		{
			final String plumBCFPath = SdkUtils.getRawFilePath(context, "plumbc__");
			final Typeface plumBC = Typeface.createFromFile(plumBCFPath);
			titleView.setTypeface(plumBC);
		}
		catch (Exception ex)
		{
		}

		// This font is handled in its own try, so the cost view still gets its bold face when the
		// title font fails.
		try
		{
			final String plumBCFPath = SdkUtils.getRawFilePath(context, "plumbc_b");
			final Typeface boldPlum = Typeface.createFromFile(plumBCFPath);
			costView.setTypeface(boldPlum);
		}
		catch (Exception ex)
		{
		}
	}

	public final void setImageUrl(String url)
	{
		imageView.setImgUrl(url);
	}
}
