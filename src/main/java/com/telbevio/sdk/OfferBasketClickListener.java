/*
 * Click listener that opens SingleOfferActivity with the holder's offer id and BUY set to true;
 * the id is read at click time, so later changes to holder.offerId are used.
 */
package com.telbevio.sdk;

import android.content.Intent;
import android.view.View;

import com.telbevio.sdk.activity.SingleOfferActivity;

final class OfferBasketClickListener implements View.OnClickListener
{
	private OfferCardViewHolder holder;

	OfferBasketClickListener(OfferCardViewHolder holder)
	{
		this.holder = holder;
	}

	@Override
	public final void onClick(View v)
	{
		final Intent i = new Intent(v.getContext(), SingleOfferActivity.class);
		i.putExtra("OFFER_ID", holder.offerId);
		i.putExtra("BUY", true);
		v.getContext().startActivity(i);
	}
}
