// Stand-in for the Facebook SDK 3 login behaviour of a session (com.facebook.SessionLoginBehavior).
package com.facebook;

public enum SessionLoginBehavior {
    SSO_WITH_FALLBACK, SSO_ONLY, SUPPRESS_SSO;
}
