/*
 * Checked-change callback that takes the Choice at the changed position and passes it to
 * selectChoice on the activity's filter selection. The call is the same whether the row was
 * checked or unchecked.
 */
package com.telbevio.sdk;

import android.widget.ListAdapter;

import com.telbevio.sdk.activity.OfferFilterActivity;

public final class OfferCategorySelectListener implements CheckedChangeCallback {
	private OfferFilterActivity activity;
	public OfferCategorySelectListener(OfferFilterActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemChecked(ListAdapter adapter, int position, boolean isChecked) {
		Choice item = (Choice)adapter.getItem(position);
		OfferFilterActivity.getSelection(activity).selectChoice(item);
	}
}
