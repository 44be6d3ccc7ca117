/*
 * Creates Apache DefaultHttpClient instances with an 8192-byte socket buffer. createClient applies
 * its millisecond value as both the connection timeout and the socket read timeout;
 * createDefaultClient passes 0, which skips both settings.
 */
package com.telbevio.sdk;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class HttpClientFactory {
    private static HttpClientFactory INSTANCE = new HttpClientFactory();
    
    public static DefaultHttpClient createClient(int timeoutMilliseconds) {
        return INSTANCE.buildClient(timeoutMilliseconds);
    }
    
    public static DefaultHttpClient createDefaultClient() {
        return INSTANCE.buildClient(0);
    }
    
    DefaultHttpClient buildClient(int timeout) {
        final HttpParams httpParameters = new BasicHttpParams();

        // A value of zero or less leaves both timeouts at the library defaults; for example, 30000
        // sets each of them to 30 seconds.
        if (timeout > 0) {
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeout);
            HttpConnectionParams.setSoTimeout(httpParameters, timeout);
        }
        
        HttpConnectionParams.setSocketBufferSize(httpParameters, 8192);

        return new DefaultHttpClient(httpParameters);
    }
}
