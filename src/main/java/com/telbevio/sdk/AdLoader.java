/*
 * Fetches one ad's HTML over HTTP off the UI thread, loads it into the banner's web view and
 * reports success or failure to an optional card-load listener. execute takes the ad URL.
 * doInBackground fetches it and keeps the status code, the headers and the click, impression and
 * failure tracking URLs from the response headers. onPostExecute then loads the HTML on the UI
 * thread. The track methods send those URLs later, each on its own thread, and BannerWebViewClient
 * writes resultCode, errorMessage and pendingUrl directly and closes the banner through the
 * handler.
 */
package com.telbevio.sdk;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.telbevio.sdk.ui.Banner;
import com.telbevio.sdk.ui.IPublicCard$OnCardLoadListener;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;

public final class AdLoader extends AsyncTask<String, Void, String> implements android.os.Handler.Callback {
  
  Handler handler;
  int resultCode = Integer.MIN_VALUE;
  String errorMessage;
  /**
   * Link the ad tried to open: set for http and base-relative links and cleared by
   * closeWindowWithError.
   */
  String pendingUrl;
  String userAgent;
  private String responseHeaders;
  private Banner banner;
  private int responseCode;
  private String adHtml;
  private String impressionUrl;
  private String clickthroughUrl;
  private String failureUrl;

  public AdLoader(Banner banner, String userAgent) {
    this.banner = banner;
    this.userAgent = userAgent;
    // Bound to the main looper so handleMessage, and with it banner.close(), runs on the UI thread
    // whichever thread sends the message.
    this.handler = new Handler(Looper.getMainLooper(), this);
  }

  public Banner getBanner() {
    return banner;
  }

  public int getResponseCode() {
    return responseCode;
  }

  public int getResultCode() {
    return resultCode;
  }

  public String getError() {
    return errorMessage;
  }

  public String getResponseHeaders() {
    return responseHeaders;
  }

  @Override
  protected String doInBackground(String... args) {
    return fetchAd(args);
  }

  @Override
  protected void onPostExecute(String html) {
    // A null body, from a non-200 status or an I/O error in fetchAd, and an empty body both count
    // as no ad.
    if (html == null || "".equals(html)) {
      adHtml = null;
      errorMessage = "No ad available";
      if (listener != null) {
        listener.onCardLoadFailed(banner);
      }
    } else {
      adHtml = html;
      // The base URL from the ad config lets relative links and resources in the HTML resolve
      // against it.
      Banner.getWebView(banner).loadDataWithBaseURL(getBaseUrl(), html, "text/html", "UTF-8", null);
      if (listener != null) {
        listener.onCardLoaded(banner);
      }
    }
  }

  public String getAdHtml() {
    return adHtml;
  }

  public String getBaseUrl() {
    return Banner.getAdConfig(banner).getBaseUrl();
  }

  public void setPendingUrl(String url) {
    pendingUrl = url;
  }

  public String getPendingUrl() {
    return pendingUrl;
  }

  public boolean hasPendingUrl() {
    return pendingUrl != null;
  }

  /**
   * Returns the body only for HTTP 200; any other status or an IOException yields null and the
   * exception is dropped. responseCode is written before the status check, so it also holds
   * non-200 codes, but an exception before that point leaves the earlier value. The connection is
   * disconnected whenever one was opened.
   */
  private String fetchAd(String... params) {
    String html = null;
    String requestUrl = params[0];
    HttpURLConnection conn = null;
    try {
      URL url = new URL(requestUrl);
      conn = (HttpURLConnection) url.openConnection();
      conn.setUseCaches(false);
      conn.setRequestProperty("User-Agent", userAgent);
      responseCode = conn.getResponseCode();
      if (responseCode == HttpURLConnection.HTTP_OK) {
        responseHeaders = headersToString(conn);
        conn.getHeaderField("X-Adtype");
        String scrollableStr = conn.getHeaderField("X-Scrollable");
        if (scrollableStr != null) {
          Boolean.getBoolean(scrollableStr);
        }
        clickthroughUrl = conn.getHeaderField("X-Clickthrough");
        impressionUrl = conn.getHeaderField("X-Imptracker");
        failureUrl = conn.getHeaderField("X-Failurl");
        html = IOUtils.toString(conn.getInputStream());
        Log.e("Banner", "Ad URL:" + requestUrl);
        Log.e("Banner", "X-Imptracker:" + this.impressionUrl);
        Log.e("Banner", "X-Clickthrough:" + this.clickthroughUrl);
      }
    } catch (IOException e) {
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
    }
    return html;
  }

  /**
   * Flattens all headers into one string as key:values with a comma after every value and no other
   * separator, so Content-Type: text/html and X-A: 1, 2 give "Content-Type:text/html,X-A:1,2,".
   * Key order follows the map's iteration.
   */
  private String headersToString(HttpURLConnection con) {
    StringBuilder sb = new StringBuilder();
    Map<String, List<String>> map = con.getHeaderFields();
    for (String key : map.keySet()) {
      sb.append(key).append(':');
      appendValues(sb, map.get(key));
    }
    return sb.toString();
  }

  private static StringBuilder appendValues(StringBuilder sb, List<String> values) {
    for (String val : values) {
      sb.append(val).append(',');
    }
    return sb;
  }
  
  /**
   * Null or empty URLs are skipped; otherwise each call starts a new thread, so repeated calls
   * send repeated requests.
   */
  private void track(String url) {
    if (!(url == null || "".equals(url))) {
      new TrackUrlThread(this, url).start();
    }
  }

  /**
   * The tracking URLs are only filled from a 200 response, so before one arrives these calls send
   * nothing.
   */
  public void trackImpression() {
    track(impressionUrl);
  }

  public void trackFailure() {
    track(failureUrl);
  }

  public void trackClickthrough() {
    track(clickthroughUrl);
  }

  /**
   * Optional; when null, onPostExecute still loads or drops the ad but reports nothing.
   */
  private IPublicCard$OnCardLoadListener listener;
  public void setOnCardLoadListener(IPublicCard$OnCardLoadListener listener) {
    this.listener = listener;
  }

  /**
   * Only message -9090 acts, closing the banner; every message is reported as handled.
   */
  @Override
  public boolean handleMessage(Message msg) {
	switch(msg.what) {
	  case -9090:
        banner.close();
        return true;
		
	  default:
		break;
	}
    return true;
  }

}
