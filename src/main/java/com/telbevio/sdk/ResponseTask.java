/*
 * Holds a request and one response so that the request's dispatch can run later, e.g. when posted
 * to the main looper.
 */
package com.telbevio.sdk;

final class ResponseTask implements Runnable {
    private BaseRequest request;
    private final BaseResponse response;

    ResponseTask(BaseRequest request, BaseResponse response) {
        this.request = request;
        this.response = response;
    }

    public final void run() {
    	request.dispatch(response);
    }
}
