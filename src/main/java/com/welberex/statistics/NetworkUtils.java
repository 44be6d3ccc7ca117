package com.welberex.statistics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Builds and sends one statistics request per event. configureHttpClientManager must run before
 * sendEvent, because httpGet uses the client stored here.
 */
public class NetworkUtils {
	private static final String TAG = "WelberexStat.NetworkUtils";
	
	private static final String BASE_URL = "http://logevent.f2p.services.example/";
	private static final String MD5_KEY = "md5";
	private static final String EVENT_NAME_KEY = "event";
	private static final String PLATFORM_KEY = "plfm";
	private static final String PLATFORM_ANDROID = "android";
	private static final String TIMESTAMP_KEY = "timestamp";
	private static final String USER_ID_KEY = "userId";
	private static final String SESSION_ID_KEY = "sessionId";
	public static final String NETWORK_STATUS_KEY = "networkStatus";
	private static HttpClient threadSafeHttpClient;	
	private static final int SOCKET_TIMEOUT = 5000;
	private static final int CONNECTION_TIMEOUT = 5000;
	
	public static enum NetworkStatus {ONLINE, OFFLINE };
	
	/**
	 * Returns link status after checking it.
	 * @param context 
	 * @return NetworkStatus Status of the Network connection
	 */
	public static NetworkStatus getNetworkStatus(Context context) {
		return isNetworkAvailable(context) ?
				NetworkStatus.ONLINE : NetworkStatus.OFFLINE;
	}
	
	/**
	 * @param context
	 * @return If internet connection is available 
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Querying the active network needs the ACCESS_NETWORK_STATE permission.
		ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		// No active network means OFFLINE, and a network that is still connecting already counts
		// as ONLINE.
		return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
	}
	
	public static void configureHttpClientManager() {
		HttpParams params = new BasicHttpParams();
		// Up to 100 pooled connections are shared across threads, and both connect and read give
		// up after 5000 ms.
		ConnManagerParams.setMaxTotalConnections(params, 100);
		HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT); 
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		// Only plain http on port 80 is registered, which matches BASE_URL.
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		ClientConnectionManager clientConnectionManager = new ThreadSafeClientConnManager(params,
				schemeRegistry);
		threadSafeHttpClient = new DefaultHttpClient(clientConnectionManager, params);		
	}

	public static boolean sendEvent(Context applicationContext, String AppID, String AppSecret, String userId, Event event) {
		String url = getUrlForEvent(applicationContext, AppID, AppSecret, userId, event);
		
		HttpResponse response = httpGet(url);
		
		// True only for a 204 reply. Any failure caught in httpGet gives a null response, and so
		// false.
		return isResponseOK(response);
	}

	/**
	 * Builds url to send event
	 * @param context - Android context
	 * @param AppID - application id, used in the url and in the hash
	 * @param AppSecret - application secret, used in the hash
	 * @param userId - id of user
	 * @param event - event to send
	 * @return String url
	 */
	private static String getUrlForEvent(Context context, final String AppID, final String AppSecret, final String userId, Event event) {
		// creating URL for event
		StringBuilder urlStringBuilder = new StringBuilder();
		final String endLine = "&";
		// The query is one list of key:value pairs separated by ';', not key=value parameters. For
		// AppID "42" and event "start" it begins "42.log?event:start;plfm:android;" and ends with
		// "&md5=" and the hash. Uri.encode escapes ':' and ';' inside values, so a value can't
		// split a pair.
		urlStringBuilder.append(BASE_URL)
			.append(AppID)
			.append(".log?")
			.append(EVENT_NAME_KEY + ":" + Uri.encode(event.getName()) + ";")
			.append(PLATFORM_KEY + ":" + PLATFORM_ANDROID + ";")
			.append(TIMESTAMP_KEY + ":" + Uri.encode(String.valueOf(event.getTimeStamp())) + ";")
			.append(USER_ID_KEY + ":" + Uri.encode(userId) + ";")
			.append(SESSION_ID_KEY + ":" + Uri.encode(event.getSessionID()) + ";")
		;
		// Extra params follow the fixed fields, in the map's iteration order.
		if (event.getParams() != null) {
			for (Map.Entry<String, String> mapEntry : event.getParams().entrySet()) {
				urlStringBuilder.append(Uri.encode(mapEntry.getKey()) + ":" + Uri.encode(mapEntry.getValue()) + ";");				
			}
		} 
		
		// The hash covers only the secret and AppID, so it is the same for every event of one app.
		urlStringBuilder.append(endLine + MD5_KEY + "=" + getHash( AppSecret + "/" + AppID + ".log" ));		
		
		return urlStringBuilder.toString();
	}

	/**
	 * To get hash for md5 in "/application.log" format 
	 * @param string to hash
	 * @return hashed string
	 */
	private static String getHash(String string) {
		String hashedString = TextUtils.getPHPBase64String(TextUtils.getPHPBinaryMD5(string));
		
		// these replacements are required by server
		hashedString = hashedString.replace("+", "-");
		// These replacements make the Base64 text URL-safe, so "ab+/cd==" becomes "ab-_cd". A
		// 16-byte digest gives 24 characters, and 22 remain once the padding is dropped.
		hashedString = hashedString.replace("/", "_");
		hashedString = hashedString.replace("=", "");
		
		return hashedString;
	}
	
	
	/**
	 * tries to get response from server
	 * @param uri 
	 * @return HttpResponse
	 */
	private static HttpResponse  httpGet(String uri) {
		HttpResponse httpResponse = null;
		// Both timeout exceptions are IOException subclasses, so they must be caught before
		// IOException. Every caught failure is logged, and the method returns null.
		try {
    		HttpGet httpRequest = new HttpGet(uri);
    		httpResponse = threadSafeHttpClient.execute(httpRequest);
        } catch (IllegalArgumentException e) {
        	Log.e(TAG, "Could not send create request to server: uri is invalid");
        } catch (ConnectTimeoutException e) {
        	Log.e(TAG, "Could not get response from server: connection timed out");
		} catch (SocketTimeoutException e) {
			Log.e(TAG, "Could not get response from server: socket timed out");
        } catch (IOException e) {
        	Log.e(TAG, "Could not get response from server");
        }
		return httpResponse;
	}
	
	
	/**
	 * To evaluate http response 
	 * @param HttpResponse response
	 * @return true if response is OK and false if response is not OK
	 */
	private static boolean isResponseOK(HttpResponse response) {
		boolean responseIsOk = false;
		// Only 204 No Content counts as success, so a 200 reply is logged as a bad response.
		if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_NO_CONTENT) {
			responseIsOk = true;
		} else {
			if (response != null) {
				StatusLine statusLine = response.getStatusLine();
				Log.e(TAG, "Got bad response from server. Status: " + statusLine.getStatusCode() 
						+ ", reason: " + statusLine.getReasonPhrase());
				// the body is read to its end so the connection goes back to the pool
				EntityUtils.consumeQuietly(response.getEntity());
			}
		}
		return responseIsOk;
	}
}
