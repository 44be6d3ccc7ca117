/*
 * Builds BannerAdapter objects for a MoPubView through a static singleton; create passes the
 * parent view, URL and placement straight to createBanner.
 */
package com.telbevio.sdk;

import com.telbevio.external.mobileads.MoPubView;

public final class BannerFactory {
	private static BannerFactory INSTANCE = new BannerFactory();
	
	public static BannerAdapter create(MoPubView parent, String url, String placement) {
		return INSTANCE.createBanner(parent, url, placement);
	}
	
	BannerAdapter createBanner(MoPubView parent, String url, String placement) {
		return new BannerAdapter(parent, url, placement);
	}
}
