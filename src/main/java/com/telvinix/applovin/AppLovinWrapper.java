/*
 * Drives the AppLovin SDK for interstitial and rewarded video ads. init starts the SDK and creates
 * the incentivized interstitial held in mIncentInter. cacheRewardedVideo and showRewardedVideo
 * both use that object, so calling them before init succeeds throws a NullPointerException. After
 * a rewarded video is hidden, PreloadListener preloads the next one, which keeps one ready for the
 * following show. Load and reward outcomes arrive in empty callbacks, so nothing is reported back
 * to the game.
 */
package com.telvinix.applovin;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinSdk;
import com.telvinix.TelvinixException;
import com.telvinix.diag.Log;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;

import java.util.Map;

import org.w3c.dom.Node;

public class AppLovinWrapper extends TelvinixWrapper {

	/**
	 * Null until init completes.
	 */
	private AppLovinIncentivizedInterstitial mIncentInter;
	
	/**
	 * Empty load listener, shared by cacheRewardedVideo and the reload in adHidden, so load
	 * failures are ignored.
	 */
	private AppLovinAdLoadListener mAdLoadListener = new AppLovinAdLoadListener()
    {
        @Override
        public void adReceived(AppLovinAd appLovinAd)
        {
        }

        @Override
        public void failedToReceiveAd(int errorCode)
        {
        }
    };
    
    private PreloadListener myAdDisplayListener = new PreloadListener();
    
    /**
     * Every reward outcome, whether verified, rejected, over quota, failed or declined, is ignored
     * here.
     */
    private AppLovinAdRewardListener mRewardListener = new AppLovinAdRewardListener()
    {
        @Override
        public void userOverQuota(AppLovinAd appLovinAd, Map map)
        {        	       	
        }

        @Override
        public void userRewardRejected(AppLovinAd appLovinAd, Map map)
        {
        }

        @Override
        public void validationRequestFailed(AppLovinAd appLovinAd, int responseCode)
        {
        }

        @Override
        public void userDeclinedToViewAd(AppLovinAd appLovinAd)
        {
        }

        @Override
        public void userRewardVerified(AppLovinAd appLovinAd, Map map)
        {
        }
    };
	
	public AppLovinWrapper(IGameActivity gameActivity, TelvinixTools marketingTools) {
		super(gameActivity, marketingTools);
	}

	@Override
	public void load() throws TelvinixException {
	}

	@Override
	public void init(Node rootNode) throws TelvinixException {
		try {
			// Any SDK failure during setup is reported as a TelvinixException with no detail.
			AppLovinSdk.initializeSdk(getGameActivity().getActivity());
			mIncentInter = AppLovinIncentivizedInterstitial.create (getGameActivity().getActivity());
		} catch(Exception e) {
			// The original exception is dropped.
			throw new TelvinixException();
		}
	}
	
	public void showInterstitial()
	{
		Log.i("AppLovin", "Show Interstitial");
		// Static show, which does not depend on mIncentInter.
		AppLovinInterstitialAd.show(getGameActivity().getActivity());
		
	}
	public void cacheRewardedVideo()
	{		
		mIncentInter.preload( mAdLoadListener );
	}
	
	public void showRewardedVideo()
	{	
		// The two null arguments leave those listener slots unset, so only reward and display
		// callbacks are registered.
		mIncentInter.show ( getGameActivity().getActivity (), mRewardListener, null, myAdDisplayListener, null );
	}
	
	/**
	 * Non-static inner class, so adHidden can reach mIncentInter and mAdLoadListener.
	 */
	class PreloadListener implements AppLovinAdDisplayListener
	{

        @Override
        public void adDisplayed(AppLovinAd ad)
        {
        }

        @Override
        public void adHidden(AppLovinAd ad)
        {
        	// Load the next rewarded video once the shown one is closed
        	mIncentInter.preload(mAdLoadListener);
        	
        }
    }
}
