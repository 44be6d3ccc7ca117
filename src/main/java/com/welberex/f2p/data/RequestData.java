package com.welberex.f2p.data;

import com.welberex.f2p.network.LibException;
import com.welberex.f2p.network.ResponseProcessor;

import java.net.URL;

/**
 * One request for RequestProcessor: where and how it is sent, its body, and how the answer is
 * read (R) and turned into the result (P).
 */
public abstract class RequestData<R, P> {
	public enum Method {
		GET, POST
	}

	private URL url;
	private String request;
	private Method connectionType;
	private ResponseProcessor<R> responseProcessor;
	private boolean ignoreResponseCode;

	/**
	 * Subclasses call this; until then every getter returns null or false.
	 */
	protected void setData(URL url, String request, Method connectionType,
			ResponseProcessor<R> responseProcessor, boolean ignoreResponseCode) {
		this.url = url;
		this.request = request;
		this.connectionType = connectionType;
		this.responseProcessor = responseProcessor;
		this.ignoreResponseCode = ignoreResponseCode;
	}

	public URL getUrl() {
		return url;
	}

	public String getRequest() {
		return request;
	}

	public Method getConnectionType() {
		return connectionType;
	}

	public ResponseProcessor<R> getResponseProcessor() {
		return responseProcessor;
	}

	/**
	 * Only stored here, for RequestProcessor.
	 */
	public boolean isIgnoreResponseCode() {
		return ignoreResponseCode;
	}

	/**
	 * Turns the answer read by the ResponseProcessor into the result; may throw LibException.
	 */
	public abstract P getResult(R response) throws LibException;
}
