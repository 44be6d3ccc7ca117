// Stand-in for the Facebook SDK 3 exception that carries a server's error
// (com.facebook.FacebookServiceException).
package com.facebook;

public class FacebookServiceException extends FacebookException {
    private final FacebookRequestError mError;

    public FacebookServiceException(FacebookRequestError error, String message) {
        super(message);
        mError = error;
    }

    public final FacebookRequestError getRequestError() { return mError; }
}
