/*
 * Click listener for one offer card that opens SingleOfferActivity for its offer and passes the
 * offer id in the OFFER_ID extra.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telbevio.sdk.activity.SingleOfferActivity;

/**
 * Обработчик нажатия на предложение в списке лучших предложений
 */
final class OfferClickListener implements View.OnClickListener {

	/**
	 * Предложение, которое покажется при нажатии
	 */
	private final Offer offer;

	@Override
	public void onClick(View view) {
		Context context = view.getContext();
		Intent intent = new Intent(context, SingleOfferActivity.class);
		intent.putExtra("OFFER_ID", offer.id);
		// Started from the clicked view's context, because this listener keeps no activity of its
		// own.
		context.startActivity(intent);
	}

	OfferClickListener(OffersLoadCallback offersLoadCallback, Offer offer) {
		this.offer = offer;
	}
}
