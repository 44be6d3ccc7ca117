/*
 * Sends AppsFlyer install tracking and, optionally, in-app purchase events. load stores the
 * package name as the app key, and init reads the in_app_purchase attribute and sets the developer
 * key. onCreate and onInAppPurchase then use mContext and mAppKey, so load must run first or the
 * key is null. SDK exceptions are logged as warnings and are never rethrown.
 */
package com.telvinix.appsflyer;

import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.telvinix.TelvinixException;
import com.telvinix.diag.Log;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;

import org.w3c.dom.Node;

public class AppsFlyerWrapper extends TelvinixWrapper {

	private static final String TAG = "TelvinixAppsFlyerWrapper";

	private static final String DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
	private static final String IN_APP = "in_app_purchase";
	
	private Context mContext = null;
	private String mAppKey = null;
	/**
	 * Stays false unless init finds in_app_purchase set to "true", ignoring case.
	 */
	private boolean mInAppPurchaseTracking = false;
	
	public AppsFlyerWrapper(IGameActivity gameActivity,
			TelvinixTools marketingTools) {
		super(gameActivity, marketingTools);
		mContext = gameActivity.getActivity();
	}

	@Override
	public void load() throws TelvinixException {
		mAppKey = mContext.getPackageName();
	}

	@Override
	public void init(Node rootNode) throws TelvinixException {

		Node itemNode = null;
		itemNode = rootNode.getAttributes().getNamedItem(IN_APP);
		if(itemNode != null)
			mInAppPurchaseTracking  = Boolean.parseBoolean(itemNode.getNodeValue());
		AppsFlyerLib.setAppsFlyerKey(DEV_KEY);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		sendTracking();
	}

	private void sendTracking()
	{
		// The body runs exactly once; break only exits early after logging.
		do
		{
			try
			{
				AppsFlyerLib.sendTracking(mContext, mAppKey);
			}
			catch(Exception e)
			{
				Log.w(TAG, "sendTracking error");
				break;
			}
		}
		while(false);
	}
	
	public void onInAppPurchase(String eventName, String revenue)
	{
		do 
		{
			// With tracking disabled, nothing is sent.
			if(! mInAppPurchaseTracking)
			{
				break;
			}
		
			try
			{
				// The revenue string is passed through unparsed.
				AppsFlyerLib.sendTrackingWithEvent(mContext, mAppKey, eventName, revenue);
			}
			catch(Exception e)
			{
				Log.w(TAG, "onInAppPurchase error");
				break;
			}
		}
		while(false);
	}
}
