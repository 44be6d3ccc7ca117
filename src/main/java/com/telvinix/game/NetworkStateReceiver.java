/*
 * Listens for connectivity broadcasts and works out whether an active network is connected. It
 * passes that flag to native code by posting a task to the activity's game thread rather than
 * calling from the broadcast thread.
 */
package com.telvinix.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkStateReceiver extends BroadcastReceiver
{
	private static final String TAG = "NetworkStateReceiver";
	private final MainActivity mActivity;
	
	public NetworkStateReceiver(MainActivity activity)
	{
		this.mActivity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
	    Log.d(TAG, "Network connectivity change");
	    
	    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
	    // No active network gives null, which counts as disconnected; an active network that is
	    // not yet connected also gives false.
	    boolean connected = (ni != null) && ni.isConnected();
	    
	    Log.d(TAG, "Network connected: " + connected);
	    // The anonymous Runnable can only capture a final copy of the flag.
	    final boolean networkConnected = connected;

	    try 
	    {
	    	mActivity.postToGameThread(new Runnable()
	    	{
				@Override
				public void run() 
				{
					Log.d(TAG, "Invoke callback, network connected: " + networkConnected);
					onNetworkStateChanged(networkConnected);						
				}
	    	});
	    } 
	    catch (Exception e){}	        
	}

	public static native void onNetworkStateChanged(boolean connected);
}
