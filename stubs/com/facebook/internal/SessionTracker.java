// Stand-in for the Facebook SDK 3 session tracker (com.facebook.internal.SessionTracker): it holds
// the session set on it, or follows the active session when none is set; tracking is never
// started, so it passes no state changes on.
package com.facebook.internal;

import android.content.Context;

import com.facebook.Session;

public class SessionTracker {
    private Session mSession;

    public SessionTracker(Context context, Session.StatusCallback callback, Session session, boolean startTracking) {
        mSession = session;
    }

    public Session getSession() { return mSession != null ? mSession : Session.getActiveSession(); }
    public void setSession(Session session) { mSession = session; }
}
