/*
 * Builds an HtmlInterstitialWebView through a static singleton. It constructs the view with the
 * context and configuration, then passes the listener, scroll flag, tracking id and HTML to the
 * view's a method.
 */
package com.telbevio.sdk;

import android.content.Context;

import com.telbevio.external.mobileads.HtmlInterstitialWebView;

public final class HtmlInterstitialFactory {
	private static HtmlInterstitialFactory INSTANCE = new HtmlInterstitialFactory();
    
    public static HtmlInterstitialWebView create(Context context,
            CustomAdViewListener listener,
            boolean isScrollable,
            String trackingId,
            String interstitialHtmlData,
            AdConfiguration configuration) {

        return INSTANCE.createInterstitialWebView(context, listener, isScrollable, trackingId, interstitialHtmlData, configuration);
    }
    
    HtmlInterstitialWebView createInterstitialWebView(Context context,
            CustomAdViewListener listener,
            boolean isScrollable,
            String trackingId,
            String interstitialHtmlData,
            AdConfiguration configuration) {

        HtmlInterstitialWebView webView = new HtmlInterstitialWebView(context, configuration);
        // Runs before the view is returned, so a caller never gets the view without this call
        // having been made.
        webView.a(listener, isScrollable, trackingId, interstitialHtmlData);
        
        return webView;
    }
}
