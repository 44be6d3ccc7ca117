/*
 * Builds InterstitialAdapter objects for a MoPubInterstitial through a static singleton; create
 * forwards the parent, URL and placement unchanged to createInterstitial.
 */
package com.telbevio.sdk;

import com.telbevio.external.mobileads.MoPubInterstitial;

public final class InterstitialFactory {
	private static InterstitialFactory INSTANCE = new InterstitialFactory();
	
	public static InterstitialAdapter create(MoPubInterstitial parent, String url, String placement) {
		return INSTANCE.createInterstitial(parent, url, placement);
	}
	
	InterstitialAdapter createInterstitial(MoPubInterstitial parent, String url, String placement) {
		return new InterstitialAdapter(parent, url, placement);
	}
}
