/*
 * Item click listener for the featured offers list that reads the Offer at the clicked position
 * from the activity's offer adapter and opens SingleOfferActivity with that offer's id in the
 * OFFER_ID extra.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telbevio.sdk.activity.FeaturedOffersActivity;
import com.telbevio.sdk.activity.SingleOfferActivity;

public final class FeaturedOfferClickListener implements AdapterView.OnItemClickListener {
	private FeaturedOffersActivity activity;
	public FeaturedOfferClickListener(FeaturedOffersActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Context context = view.getContext();
		Intent intent = new Intent(context, SingleOfferActivity.class);
		Offer offer = (Offer)FeaturedOffersActivity.getOfferAdapter(activity).getItem(position);
		intent.putExtra("OFFER_ID", offer.id);
		activity.startActivity(intent);
	}
}
