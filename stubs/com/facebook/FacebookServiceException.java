package com.facebook;

import java.util.*;

public class FacebookServiceException extends com.facebook.FacebookException {
    public FacebookServiceException(com.facebook.FacebookRequestError p0, String p1) { super(p1); }
    public final com.facebook.FacebookRequestError getRequestError() { return null; }
}
