/*
 * Background thread that sends one GET to a tracking URL with the ad loader's user agent and only
 * logs the outcome. Non-200 status codes, I/O errors and any other throwable are logged and not
 * rethrown.
 */
package com.telbevio.sdk;

import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class TrackUrlThread extends Thread {
  private AdLoader adLoader;
  private final String url;

  TrackUrlThread(AdLoader adLoader, String url) {
    this.adLoader = adLoader;
    this.url = url;
  }

  @Override
  public final void run() {
    DefaultHttpClient client = new DefaultHttpClient();
    try {
      HttpGet get = new HttpGet(url);
      get.addHeader("User-Agent", adLoader.userAgent);
      HttpResponse res = client.execute(get);
      int code = res.getStatusLine().getStatusCode();
      // Any other status is logged but not retried.
      if (code != HttpStatus.SC_OK) {
        Log.e("Banner", "trackUrl response code:" + code);
      }
    } catch (IOException e) {
      Log.e("Banner", "trackUrl:" + url);
    } catch (Throwable t) {
      Log.e("Banner", "trackUrl:" + url + "throwable=" + t);
    } finally {
      // Shutting the connection manager down in finally releases the client's connections on every
      // path.
      client.getConnectionManager().shutdown();
    }
  }
}
