/*
 * WebView client for the in-app MoPubBrowser activity. Load errors appear as a short toast. Market
 * links and non-web schemes go to another app when one can resolve them, and the browser then
 * closes. The arrow icons on two image views taken from the browser are refreshed from the
 * WebView's history when a page starts and when it finishes.
 */
package com.telbevio.sdk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.telbevio.external.common.MoPubBrowser;

public final class BrowserWebViewClient extends WebViewClient {
	private MoPubBrowser browser;
	
	public BrowserWebViewClient(MoPubBrowser mopubBrowser) {
		super();
		this.browser = mopubBrowser;
	}
	
	@Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		Toast.makeText(this.browser, "RewardsAdsBrowser error: " + description, Toast.LENGTH_SHORT).show();
	}
	
	@Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// False lets the WebView load the address itself.
		boolean result = false;
    	if (url != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			Uri uri = Uri.parse(url);
			String scheme = uri.getScheme();
			String host = uri.getHost();
			boolean isMarket = "play.google.com".equals(host) || "market.android.com".equals(host)
					|| "market".equals(scheme);
			boolean isHttp = "http".equals(scheme) || "https".equals(scheme);
			// market links and non-web schemes are handed over to other apps
	        if ((isMarket || !isHttp) && SdkUtils.canResolveIntent(this.browser, intent)) {
	        	this.browser.startActivity(intent);
	        	
	        	// вырубаем окно браузера немедленно
	        	this.browser.finish();
	        	// True tells the WebView not to load the URL, because another app has taken it.
	        	result = true;
	        }
    	}
    	
        return result;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    	super.onPageStarted(view, url, favicon);

    	// Shown at every page start, before history is known; onPageFinished then recomputes it
    	// from canGoForward.
    	MoPubBrowser.a(this.browser).setImageDrawable(BrowserIcon.UNRIGHT_ARROW.toDrawable(browser));
	}
	
    @Override
    public final void onPageFinished(WebView view, String url) { 
    	super.onPageFinished(view, url);
    	BrowserIcon icon;
    	Drawable drawable;
    	
    	// Picks the enabled or disabled icon from the WebView's history after each load.
    	icon = view.canGoBack() ? BrowserIcon.LEFT_ARROW : BrowserIcon.UNLEFT_ARROW;
    	drawable = icon.toDrawable(browser);
    	MoPubBrowser.b(this.browser).setImageDrawable(drawable);
    	
    	icon = view.canGoForward() ? BrowserIcon.RIGHT_ARROW : BrowserIcon.UNRIGHT_ARROW;
    	drawable = icon.toDrawable(browser);
    	MoPubBrowser.a(this.browser).setImageDrawable(drawable);
    }
}
