package com.telbevio.sdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telbevio.sdk.ui.Banner;

import java.net.URI;

public final class BannerWebViewClient extends WebViewClient {
  private AdLoader loader;
  
  public BannerWebViewClient(AdLoader adLoader) {
    this.loader = adLoader;
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    // True keeps the web view from loading the URL itself; only the last branch can change it,
    // through the superclass.
    boolean result = true;
    if (url.startsWith("mopub://")) {
      // mopub:// links are consumed without loading.
    } else {
    	if (url.startsWith("zr://")) {
          URI uri = URI.create(url);
          String host = uri.getHost();
          if (host.equals("closeWindow")) {
            // The result code is stored before the message is queued, so it is set by the time
            // handleMessage closes the banner.
            loader.resultCode = -98065;
            loader.handler.sendEmptyMessage(-9090);
          } else if (host.equals("closeWindowWithError")) {
            String query = uri.getQuery();
            // Skips a four-character parameter prefix, e.g. "msg=oops" gives "oops". A missing
            // query, or one shorter than four characters, gives no message.
            String error = (query != null && query.length() >= 4) ? query.substring(4) : null;
            loader.resultCode = -98066;
            loader.errorMessage = error;
            loader.pendingUrl = null;
            loader.handler.sendEmptyMessage(-9090);
          }
    	} else if (url.startsWith("tel:") || url.startsWith("voicemail:") || url.startsWith("sms:") || 
    			url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("google.streetview:") || url.startsWith("market:")) {
          Context context = view.getContext();
          Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          // NEW_TASK lets the view's context start the activity even when that context is not an
          // Activity.
          i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          try {
            context.startActivity(i);
          } catch (ActivityNotFoundException e) {
            // No app handles the scheme: the link is consumed and nothing opens.
          }
        } else {
          if (url.startsWith("http")) {
            loader.setPendingUrl(url);
          }
          // A leading-slash path is joined to the configured base URL by plain concatenation, so
          // base "x" and "/offer" give "x/offer"; with no base URL the link is not recorded.
          if (url.startsWith("/") && loader.getBaseUrl() != null) {
            loader.setPendingUrl(loader.getBaseUrl() + url);
          }
          // The default WebViewClient returns false here, so the web view loads the URL itself.
          result = super.shouldOverrideUrlLoading(view, url);
        }
   	
    }
    return result;
  }

  @Override
  public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    // Show the progress indicator while the page loads.
    Banner.getProgressView(loader.getBanner()).setVisibility(View.VISIBLE);
    super.onPageStarted(view, url, favicon);
  }

  @Override
  public final void onPageFinished(WebView view, String url) {
    // Hides the progress view that onPageStarted made visible.
    Banner.getProgressView(loader.getBanner()).setVisibility(View.GONE);
    super.onPageFinished(view, url);
  }
}
