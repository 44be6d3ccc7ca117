/*
 * Tracks which endpoint the user checks in the developer dialog and applies it when a dialog
 * button is pressed. The SDK session is ended, the endpoint and the profile are switched to the
 * new URL, and UdidManager is initialised again.
 */
package com.telbevio.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;

final class ServerUrlChoiceListener implements DialogInterface.OnClickListener {

	private int	selectedIndex;

	public ServerUrlChoiceListener(final int initial) {
		this.selectedIndex = initial;
	}

	// Negative values are dialog buttons; others are list item selections.
	@Override
	public final void onClick(final DialogInterface dlg, final int which) {
		if (which < 0) {
			final AlertDialog alert = (AlertDialog) dlg;
			final ListAdapter adapter = alert.getListView().getAdapter();
			final String endpoint = (String) adapter.getItem(this.selectedIndex);
			ZeeSdk.endSession();
			RequestManager.setEndpoint(endpoint);
			ProfileManager.getInstance().setProfile(endpoint);
			UdidManager.getInstance().init(alert.getContext(), null);
		}
		else {
			this.selectedIndex = which;
		}
	}
}
