/*
 * Fills the entry screen's popular offers slider from a ServerResponse. On success it hides the
 * progress bar, clears the slider and inflates one card per offer with title, click price,
 * thumbnail and id, and tapping a card opens that offer. On failure it hides the progress bar and
 * shows the server's error.
 */
package com.telbevio.sdk;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.telbevio.sdk.activity.EntryActivity;

/**
 * Класс для обработки получения данных с сервера (лучшие предложения)
 */
public final class OffersLoadCallback implements RequestCallback {
	private final ProgressBar progressBar;
	private EntryActivity activity;
	public OffersLoadCallback(EntryActivity activity, ProgressBar offersProgress) {
		this.activity = activity;
		this.progressBar = offersProgress;
	}	
	@Override
	public void onSuccess(BaseResponse response) {
		Log.d("ZRMainActivity", "Most popular offers загружены успешно");
		progressBar.setVisibility(View.INVISIBLE);
		
		ServerResponse serverResponse = (ServerResponse)response;
		
		LinearLayout popularOffersSlider = (LinearLayout)activity.findViewById(SdkUtils.getIdResourceId(activity, "mainPopularOffersSlider"));
		// The slider is cleared first, so a repeated load replaces the cards instead of adding a
		// second set.
		popularOffersSlider.removeAllViews();
		LayoutInflater inflater = activity.getLayoutInflater();			
		for(Offer offer : serverResponse.getOffers()) {
			// Inflated with no parent, so the root layout_ attributes of the offer layout are
			// dropped and addView gives the card the slider's default layout params.
			LinearLayout offerView = (LinearLayout)inflater.inflate(SdkUtils.getAppResourceId(activity, "layout", "offer"), null);
			offerView.setOnClickListener(new OfferClickListener(this, offer));
			// The holder gets the session state as ZeeSdk.hasSession reports it at the moment each
			// card is built.
			OfferCardViewHolder holder = new OfferCardViewHolder(offerView, ZeeSdk.hasSession());
			holder.titleView.setText(offer.title);
			// The price is shown through String.valueOf, with no number formatting.
			holder.costView.setText(String.valueOf(offer.clickPrice));
			holder.setImageUrl(offer.thumbnailUrl);
			holder.offerId = offer.id;
			popularOffersSlider.addView(offerView);
		}
	}
	@Override
	public void onFailure(BaseResponse response) {
		progressBar.setVisibility(View.INVISIBLE);
		ErrorMessages.showError(response.getErrorCode(), response.getErrorText(), activity);
	}
}
