/*
 * Wraps a MoPubInterstitial as a card that is loaded from HTML and shown inside a given container.
 * Class initialization installs a CardProviderFactory into AdProviderFactory, so
 * AdProviderFactory.create calls made afterwards go through that factory. Size, title and visible
 * time come from a CardStatsListener. Load time and placement come from the ItemResponse passed to
 * create, and URL and creative data come from the CardViewController cast from a.a. pause, resume
 * and reset do nothing.
 */
package com.telbevio.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telbevio.external.mobileads.MoPubInterstitial;
import com.telbevio.sdk.ui.IPublicCard;
import com.telbevio.sdk.ui.IPublicCard.OnCardLoadListener;
import com.telbevio.sdk.ui.IPublicCard.OnCardVisibilityListener;

public final class CardInterstitial extends MoPubInterstitial implements PublicCard, IPublicCard {

	
    static {
        // Runs once, when the class is first initialized, and replaces the factory for every later
        // AdProviderFactory.create call.
        AdProviderFactory.setInstance(new CardProviderFactory());
    }
    
    private ItemResponse adInfo;
    private  OnCardLoadListener loadListener;
    OnCardVisibilityListener visibilityListener;

    ViewGroup container;
    
    private CardStatsListener tracker;

    
    
    private CardInterstitial(Activity launcherActivity, String adUnit, ViewGroup bannerContainer) {
        super(launcherActivity, adUnit);
        container = bannerContainer;
        // The same tracker is also assigned to the inherited field c; getWidth, getHeight,
        // getTitle and getVisibleTime read from this one object.
        this.tracker = new CardStatsListener((byte) 0);
        this.c = tracker;
    }
    
    /**
     * The constructor is private, so this is the only way to get an instance, and adInfo is always
     * set before it is returned.
     */
    public static PublicCard create(Context context, String adUnit, ViewGroup container, ItemResponse adInfo) {
        Activity activity = SdkUtils.getActivity(context);
        CardInterstitial instance = new CardInterstitial(activity, adUnit, container);
        instance.adInfo = adInfo;
        return instance;
    }
    
    /**
     * Throws ClassCastException if a.a holds anything other than a CardViewController.
     */
    private CardViewController controller() {
        return (CardViewController)a.a;
    }

    
    @Override
    public final void load(String movieHtmlData, OnCardLoadListener listener) {
        loadListener = listener;
        controller().setCardData(movieHtmlData);
        e = InterstitialState.NOT_READY;
        if (b != null) {
            b.g();
            b = null;
        }
        f = false;
        a.b();
    }
    
    public final OnCardLoadListener getLoadListener() {
        return loadListener;
    }
    
    @Override
	public final void setOnVisibilityListener(OnCardVisibilityListener listener) {
        visibilityListener = listener;
	}

    
    @Override
	public final boolean show() {
    	// Returns true whatever super.show() did.
    	super.show();
        return true;
    }

    /**
     * Hides the card container and notifies the visibility listener.
     */
    static void hideCard(CardInterstitial card) {
        card.container.setVisibility(View.INVISIBLE);
        // visibilityListener is null until setOnVisibilityListener is called; in that case only
        // the container is hidden.
        if (card.visibilityListener != null) {
            card.visibilityListener.onCardHidden(card);
        }
    }
    
    @Override
	public final void pause() {
        
    }

    @Override
	public final void resume() {
        
    }
    
    @Override
	public final void reset() {
        
    }

    
    @Override
	public final long getLoadTime() {
        return adInfo.getItemId();
    }

    @Override
	public final String getPlacement() {
        return adInfo.getAuthToken();
    }

    @Override
	public final long getVisibleTime() {
        return tracker.getVisibleTime();
    }

    @Override
	public final int getWidth() {
        return tracker.getWidth();
    }

    @Override
	public final int getHeight() {
        return tracker.getHeight();
    }

    @Override
	public final String getTitle() {
        return tracker.getTitle();
    }

    @Override
	public final String getUrl() {
        return controller().getUrl();
    }
    
    @Override
	public final AdTarget getData() {
        CardViewController controller = controller();
        AdConfiguration config = controller.getConfiguration();
        return new AdTarget(adInfo.getAuthToken(), config.getAdUnitId(), controller.getCreativeId());
    }
}
