/*
 * Sends one HTTP request described by a RequestData and returns its parsed result. sendRequest
 * checks connectivity and builds either a GET or a JSON POST from the request's URL and body. It
 * can reject status codes of 300 and above through checkResponseCode, and it logs the response
 * headers with readHeaders. It then hands the body stream to the request's ResponseProcessor and
 * passes that output to RequestData.getResult. Caught failures surface as LibException, with a
 * code chosen by exception type.
 */
package com.welberex.f2p.network;

import android.content.Context;
import android.util.Log;

import com.welberex.f2p.data.RequestData;
import com.welberex.statistics.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class RequestProcessor {
	/**
	 * The two type parameters let the caller's RequestData fix both the stream-level result of its
	 * ResponseProcessor and the final value derived from it, so no casts are needed here.
	 */
	public static <RequestResult, ParseResult> ParseResult sendRequest(Context context, RequestData<RequestResult, ParseResult> requestData) throws LibException {
		if(!NetworkUtils.isNetworkAvailable(context)) {
			Log.d("RequestProcessor", "No network");
			// Fails before any client is created when NetworkUtils reports no connection, so no
			// request is attempted offline.
			throw new LibException(-1009);
		}
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpRequestBase httpRequest;
		InputStream inputStream = null;
		try {
			// Only GET is checked explicitly; every other method value is sent as a POST carrying
			// getRequest() as a JSON string body.
			if(requestData.getConnectionType() == RequestData.Method.GET) {
				httpRequest = new HttpGet(requestData.getUrl().toURI());			
			} else {
				HttpPost post = new HttpPost(requestData.getUrl().toURI());
				post.setEntity(new StringEntity(requestData.getRequest()));
				post.addHeader("Accept", "application/json");
				post.addHeader("Content-Type", "application/json");
				httpRequest = post;
			}
			HttpResponse response = httpClient.execute(httpRequest);
			// When the request asks to ignore the code, error responses still reach the
			// ResponseProcessor, which must then cope with an error body.
			if(!requestData.isIgnoreResponseCode()) {
				checkResponseCode(response);		
			}
			inputStream = response.getEntity().getContent();
			// Headers are only logged; nothing from them feeds the result.
			readHeaders(response.getAllHeaders());

			ResponseProcessor<RequestResult> responseProcessor = requestData.getResponseProcessor();
			RequestResult processedResponse = responseProcessor.getResponse(inputStream);
			return requestData.getResult(processedResponse);
		} catch (UnsupportedEncodingException e) {
			throw new LibException(e, 303);
		} catch (ClientProtocolException e) {
			throw new LibException(e, -1002);
		} catch (URISyntaxException e) {
			throw new LibException(e, -1000);
		} catch (IOException e) {
			throw new LibException(e, -3001);
		} finally {
			// Closes the body stream both on success and on any failure after the entity was read.
			// Close errors are logged and swallowed, so they cannot replace the result or the
			// original exception.
			if(inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					Log.e("RequestProcessor", "Could not close httpResponse.entity.content stream");
				}			
			}
		}
	}
	
	private static void checkResponseCode(HttpResponse response) throws IOException, LibException {
    	int statusCode = response.getStatusLine().getStatusCode();
    	// Any code from 300 up fails, including redirects. For example, a 404 with reason "Not
    	// Found" throws a LibException with message "Bad response code 404 : Not Found" and code
    	// 404.
    	if(statusCode >= 300) {
    		String errorMsg = "Bad response code " + statusCode + " : " + response.getStatusLine().getReasonPhrase();
    		LibException exception = new LibException(errorMsg, statusCode);
	    	Log.e("RequestProcessor", "Could not connect", exception);
			throw exception;
    	}		
	}
	
	/**
	 * Builds one debug line: "Headers for response: \n" followed by each header and " | ". An
	 * empty array logs just the prefix.
	 */
	private static void readHeaders(Header[] headers) {
		StringBuilder builder = new StringBuilder();
		builder.append("Headers for response: \n");
		for (int i = 0; i < headers.length; i++) {
			builder.append(headers[i] + " | ");
		}
		Log.d("RequestProcessor", builder.toString());
	}
}
