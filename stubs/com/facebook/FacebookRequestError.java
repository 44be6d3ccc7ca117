package com.facebook;

import java.util.*;

public final class FacebookRequestError {
    public FacebookRequestError() { }
    public com.facebook.FacebookRequestError.Category getCategory() { return null; }

    public enum Category {
        AUTHENTICATION_RETRY, AUTHENTICATION_REOPEN_SESSION, PERMISSION, SERVER, THROTTLING, OTHER, BAD_REQUEST, CLIENT;
    }
}
