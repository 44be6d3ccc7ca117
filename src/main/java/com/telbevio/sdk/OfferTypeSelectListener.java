/*
 * Checked-change callback that takes the Revision at the changed position and passes it to
 * selectRevision on the activity's filter selection, whether the row was checked or unchecked.
 */
package com.telbevio.sdk;

import android.widget.ListAdapter;

import com.telbevio.sdk.activity.OfferFilterActivity;

public final class OfferTypeSelectListener implements CheckedChangeCallback {
	private OfferFilterActivity activity;
	public OfferTypeSelectListener(OfferFilterActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemChecked(ListAdapter adapter, int position, boolean isChecked) {
		Revision item = (Revision)adapter.getItem(position);
		OfferFilterActivity.getSelection(activity).selectRevision(item);
	}
}
