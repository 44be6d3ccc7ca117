/*
 * Posts a request on an AsyncTask worker and passes the reply to send on the UI thread; call
 * setRequest before execute and pass the endpoint as the first argument.
 */
package com.telbevio.sdk;

import android.os.AsyncTask;

import org.json.JSONObject;

public final class RequestTask extends AsyncTask {

    private BaseRequest request = null;

    @Override
    protected final Object doInBackground(Object... args) {
       Thread.currentThread().setName("ZRRequestTask");
       String endpoint = (String) args[0];
       return HttpRequestRunnable.postJson(endpoint, request);
    }
    
    @Override
    protected final void onPostExecute(Object result) {
    	request.send((JSONObject) result);
    }

    public final void setRequest(BaseRequest request) {
        this.request = request;
    }
}
