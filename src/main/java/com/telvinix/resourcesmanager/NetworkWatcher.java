/*
 * While enabled, a connectivity receiver on the application context calls
 * ResourcesManager.startDownload each time a connected network becomes active. enable and disable
 * use sContext as the registration flag, so a second enable registers nothing and disable without
 * enable does nothing.
 */
package com.telvinix.resourcesmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * While a download waits, watches connectivity: when a connection comes up, the download starts again.
 */
final class NetworkWatcher {

	private static Context sContext = null;

	/**
	 * A single static instance, so disable unregisters the same receiver that enable registered.
	 */
	private static final BroadcastReceiver sReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The last state, delivered at once on registering, is no change
			if (isInitialStickyBroadcast())
				return;
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				Utils.logWarn("Network is connected, downloading again");
				ResourcesManager.startDownload();
			}
		}
	};

	private NetworkWatcher() {}

	static void enable(Context context) {
		if (sContext != null)
			return;
		sContext = context.getApplicationContext();
		sContext.registerReceiver(sReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	static void disable(Context context) {
		if (sContext == null)
			return;
		sContext.unregisterReceiver(sReceiver);
		sContext = null;
	}
}
