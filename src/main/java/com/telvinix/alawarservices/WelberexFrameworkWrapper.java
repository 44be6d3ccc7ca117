/*
 * Connects the Welberex offer framework to the host activity's lifecycle and passes completed
 * offers to native code. load reads the app id and key from string resources, and onCreate hands
 * them to the framework, so load has to run first. While the activity is started the wrapper is
 * registered as the framework's observer. Most callbacks only log; onOfferCompleted turns the
 * offer's tier id into an amount and calls the native onOfferComplete. showInterstitial and
 * cacheInterstitial post their framework call to the main thread through the activity's
 * PostCallback.
 */
package com.telvinix.alawarservices;

import android.app.Activity;
import android.os.Bundle;

import com.welberex.offerlib.WelberexException;
import com.welberex.offerlib.WelberexFramework;
import com.welberex.offerlib.WelberexObserver;
import com.welberex.offerlib.model.WelberexAnchor;
import com.welberex.offerlib.model.WelberexCompletedOffer;
import com.welberex.offerlib.model.WelberexSession;
import com.telvinix.PostCallback;
import com.telvinix.TelvinixException;
import com.telvinix.Utils;
import com.telvinix.diag.Log;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;

import org.w3c.dom.Node;

/**
 * Bridges the Welberex offer framework's lifecycle and callbacks to the host activity, and reports
 * completed offers to native code through onOfferComplete.
 */
public class WelberexFrameworkWrapper extends TelvinixWrapper implements WelberexObserver 
{
	private static final String TAG = "TelvinixWelberexFrameworkWrapper";
	private static final String WELBEREX_FRAMEWORK_APP_ID = "welberex_framework_app_id";
	private static final String WELBEREX_FRAMEWORK_APP_KEY = "welberex_framework_app_key";

	private String mAppId;
	private String mAppKey;
	private Activity mActivity;
	private PostCallback mPostCallback;
	
	/**
	 * Captures the activity and its PostCallback once; every later framework call and posted task
	 * uses these.
	 */
	public WelberexFrameworkWrapper(IGameActivity gameActivity, TelvinixTools marketingTools) 
	{
		super(gameActivity, marketingTools);
		mActivity = gameActivity.getActivity();
		mPostCallback = gameActivity.getCallback();
	}
	
	@Override
	public void load() throws TelvinixException 
	{
		mAppId = Utils.getStringResource(mActivity, WELBEREX_FRAMEWORK_APP_ID);
		mAppKey = Utils.getStringResource(mActivity, WELBEREX_FRAMEWORK_APP_KEY);
		
		// If either string resource is empty, load throws TelvinixException.
		if(mAppId.length() == 0 || mAppKey.length() == 0) 
		{
			throw new TelvinixException();
		}
	}
	
	@Override
	public void init(Node data) throws TelvinixException 
	{
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		WelberexFramework.sharedFramework().onCreate(mActivity, mAppId, mAppKey);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		WelberexFramework.sharedFramework().onDestroy(mActivity);
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		WelberexFramework.sharedFramework().onStart(mActivity);
		// The observer is registered before startSession, so it is in place for onSessionStarted;
		// onStop reverses the order, unregistering before the framework's onStop.
		WelberexFramework.sharedFramework().registerObserver(this);
		startSession();
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		WelberexFramework.sharedFramework().unregisterObserver(this);
		WelberexFramework.sharedFramework().onStop(mActivity);
	}
	
	private void startSession()
	{
		WelberexFramework.sharedFramework().startSession();
	}
	
	public void showInterstitial(final String anchorId)
	{
		// anchorId is captured as final so the posted Runnable can use it later on the main
		// thread.
		mPostCallback.postToMainThread(new Runnable()
		{
			@Override
			public void run()
			{
				WelberexFramework.sharedFramework().showInterstitial(anchorId);
			}
		});
	}
	
	public void cacheInterstitial(final String anchorId)
	{
		mPostCallback.postToMainThread(new Runnable()
		{
			@Override
			public void run()
			{
				WelberexFramework.sharedFramework().cacheInterstitial(anchorId);
			}
		});
	}
	
	@Override
	public void onAnchorCompleted(String anchorId, WelberexAnchor anchor) 
	{
		if (anchorId != null)
		{
			Log.d(TAG, "Anchor " + anchorId + " has been completed");
		}
	}

	@Override
	public void onAnchorShown(String anchorId, WelberexAnchor anchor) 
	{
		if (anchorId != null)
		{
			Log.d(TAG, "Anchor " + anchorId + " has been shown");
		}
	}

	@Override
	public void onError(WelberexException exception) 
	{
		if (exception != null)
		{
			Log.d(TAG, "Exception has happend: " + exception.getMessage());
			exception.printStackTrace();
		}
		else
		{
			Log.e(TAG, "Exception has happend: UNKNOWN EXCEPTION");
		}
	}

	@Override
	public boolean onOfferCompleted(WelberexCompletedOffer offer) 
	{
		boolean result = false;
		
		if (offer == null)
		{
			Log.e(TAG, "Offer is null!");
			result = false;
		}
		else
		{
			// Any non-null offer is acknowledged with true, whatever happens to the amount below.
			result = true;
			Log.d(TAG, "Anchor " + offer.getId() + " has been completed.");
			
			if (offer.getTier() != null)
			{
				Log.d(TAG, "Anchor " + offer.getId() + " has been completed. Tier id is: " 
					+ offer.getTier().getId() + ". Tier title is: " + offer.getTier().getTitle());
			}
			
			// The amount defaults to 1 and is replaced by the tier id parsed as an integer: tier
			// id "50" gives 50. A non-numeric id such as "gold", or a null tier making
			// getTier().getId() throw, is caught and leaves 1.
			int amount = 1;
			try 
			{
				amount = Integer.parseInt(offer.getTier().getId());
			}
			catch (Exception e)
			{
				Log.w(TAG, "Can't convert tierId to int, considered amount as 1");
			}
			// Native code receives the offer id, the amount and the id of this wrapper's
			// TelvinixTools.
			onOfferComplete(offer.getId(), amount, getTelvinixTools().getId());
		}
		
		return result;
	}

	@Override
	public void onSessionStarted(WelberexSession session) 
	{
		if (session != null)
		{
			Log.d(TAG, "Session is started. Session: " + session.toString());
		}
		else
		{
			Log.e(TAG, "Session is NULL");
		}
	}
	
	/**
	 * Implemented in native code and called directly, so it runs on whichever thread delivered
	 * onOfferCompleted.
	 */
	private static native void onOfferComplete(String offerId, int amount, String toolsId);
}
