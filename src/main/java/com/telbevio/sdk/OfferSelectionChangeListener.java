/*
 * Checked-change callback that reads the IdentifiedName at the changed position and records
 * whether it is now checked through setCategorySelected on the activity's filter selection.
 */
package com.telbevio.sdk;

import android.widget.ListAdapter;

import com.telbevio.sdk.activity.OfferFilterActivity;

public final class OfferSelectionChangeListener implements CheckedChangeCallback {
	private OfferFilterActivity activity;
	public OfferSelectionChangeListener(OfferFilterActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemChecked(ListAdapter adapter, int position, boolean isChecked) {
		IdentifiedName item = (IdentifiedName)adapter.getItem(position);
		OfferFilterActivity.getSelection(activity).setCategorySelected(item, isChecked);
	}
}
