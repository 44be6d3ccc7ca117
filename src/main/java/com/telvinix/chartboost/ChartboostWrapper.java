/*
 * Connects the Chartboost ad SDK to the host activity. load reads the app id and signature from
 * string resources, and init starts the SDK with them. The lifecycle and back-key methods pass
 * each event to the matching static Chartboost call, and showInterstitial shows an ad for a named
 * location. load must run before init, because init rejects the null fields left when load has not
 * stored them.
 */
package com.telvinix.chartboost;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.telvinix.TelvinixException;
import com.telvinix.Utils;
import com.telvinix.diag.Log;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;

import org.w3c.dom.Node;

public class ChartboostWrapper extends TelvinixWrapper
{	
	private static final String CHARTBOOST_APP_ID = "chartboost_app_id";
	private static final String CHARTBOOST_APP_SIGNATURE = "chartboost_app_signature";
	private String mAppId = null;
	private String mAppSignature = null;
    private static final String TAG = "TelvinixChartboostWrapper";
	private Activity mActivity;
	public ChartboostWrapper(IGameActivity activity, TelvinixTools tools) {
		super(activity, tools);
		// Keeps the plain Activity taken from IGameActivity, because every Chartboost call takes
		// it.
		mActivity = activity.getActivity();
	}
	

	@Override
    public void load() throws TelvinixException
	{
		mAppId = Utils.getStringResource(mActivity, CHARTBOOST_APP_ID);
		mAppSignature = Utils.getStringResource(mActivity, CHARTBOOST_APP_SIGNATURE);

		// Throws when either resource is empty. A null from the lookup would throw
		// NullPointerException here instead of TelvinixException.
		if (mAppId.length() == 0 || mAppSignature.length() == 0)
		{
			throw new TelvinixException();
		}
    }
    
    @Override
    public void init(Node node) throws TelvinixException
	{   
		// Both fields stay null until load has run, so calling init first throws here.
		if (mAppId == null || mAppSignature == null)
        {
        	throw new TelvinixException();      	
        }
    		
		// Starts the SDK with the credentials before passing it the create event.
		Chartboost.startWithAppId(mActivity, mAppId, mAppSignature);
        Chartboost.onCreate(mActivity);
		
    }
    @Override
    public void onStart()
    {
	    Chartboost.onStart(mActivity);
	}
	
	@Override
	public void onResume()
	{
	    Chartboost.onResume(mActivity);
	}
	
	@Override
	public void onPause()
	{
	    Chartboost.onPause(mActivity);
	}
	
	@Override
	public void onStop()
	{
	    Chartboost.onStop(mActivity);
	}
	 
	@Override
	public void onDestroy()
	{
	    Chartboost.onDestroy(mActivity);
	}
	    
	@Override
	public boolean onBackPressed() 
	{
		// Returns the SDK's answer, so the caller can treat the back press as consumed.
		return Chartboost.onBackPressed();
	}
	
	public void showInterstitial(final String location)
	{
        Log.d(TAG, "Show location: " + location);
		Chartboost.showInterstitial(location);
	}    
}
