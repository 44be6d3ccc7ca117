package com.facebook.internal;

import java.util.*;

public class SessionTracker {
    public SessionTracker(android.content.Context p0, com.facebook.Session.StatusCallback p1, com.facebook.Session p2, boolean p3) { }
    public com.facebook.Session getSession() { return null; }
    public void setSession(com.facebook.Session p0) { }
}
