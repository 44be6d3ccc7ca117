/*
 * Checked-change callback that reads the Tag at the changed position and records its new checked
 * state in the activity's filter selection through setTagSelected.
 */
package com.telbevio.sdk;

import android.widget.ListAdapter;

import com.telbevio.sdk.activity.OfferFilterActivity;

public final class OfferOptionSelectListener implements CheckedChangeCallback {
	private OfferFilterActivity activity;
	public OfferOptionSelectListener(OfferFilterActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemChecked(ListAdapter adapter, int position, boolean isChecked) {
		Tag item = (Tag)adapter.getItem(position);
		OfferFilterActivity.getSelection(activity).setTagSelected(item, isChecked);
	}
}
