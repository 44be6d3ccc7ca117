// Stand-in for the Facebook SDK 3 request error (com.facebook.FacebookRequestError): the category
// tells the caller how it may recover.
package com.facebook;

public final class FacebookRequestError {
    private final Category mCategory;
    private final String mMessage;

    FacebookRequestError(Category category, String message) {
        mCategory = category;
        mMessage = message;
    }

    public Category getCategory() { return mCategory; }

    @Override
    public String toString() {
        return "{FacebookRequestError category:" + mCategory + ", message:" + mMessage + "}";
    }

    public enum Category {
        AUTHENTICATION_RETRY, AUTHENTICATION_REOPEN_SESSION, PERMISSION, SERVER, THROTTLING, OTHER, BAD_REQUEST, CLIENT;
    }
}
