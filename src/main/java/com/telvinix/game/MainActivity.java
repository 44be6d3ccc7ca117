/*
 * Ties a NetworkStateReceiver for CONNECTIVITY_ACTION to the resume and pause cycle, creating a
 * fresh receiver on each resume.
 */
package com.telvinix.game;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.telvinix.integrationactivity.IntegrationActivity;

/**
 * The launcher. It reports connectivity changes to the game while it is in front.
 */
public class MainActivity extends IntegrationActivity
{
	private NetworkStateReceiver mNetworkStateReceiver = null;

	@Override
	protected void onResume()
	{
		super.onResume();
		mNetworkStateReceiver = new NetworkStateReceiver(this);
		registerReceiver(mNetworkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	protected void onPause()
	{
		// The null check and the reset keep a pause that had no registration before it from
		// calling unregisterReceiver, which throws for a receiver that is not registered.
		if (mNetworkStateReceiver != null)
		{
			unregisterReceiver(mNetworkStateReceiver);
			mNetworkStateReceiver = null;
		}
		super.onPause();
	}
}
