// Stand-in for the Facebook SDK 3 session (com.facebook.Session): there is no Facebook service to
// sign in to. By default nobody is signed in, so opening a session ends, posted to the main looper,
// in CLOSED_LOGIN_FAILED. A test's own call to signInForTest signs a user in: opening then ends in
// OPENED with the permissions asked for, and Requests answer from the graph the test gave. Only a
// new session can be opened. A test's own call to expireForTest makes the server refuse a
// session's token while the session stays open here. State changes reach the callbacks posted to
// the main looper.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.*;

public class Session {
    private static Session sActive;
    private static JSONObject sGraph;
    private static final List<StatusCallback> sActiveFollowers = new ArrayList<StatusCallback>();

    private SessionState mState = SessionState.CREATED;
    private final List<StatusCallback> mCallbacks = new ArrayList<StatusCallback>();
    private final List<String> mPermissions = new ArrayList<String>();
    private boolean mExpired;

    private Session() { }

    /**
     * Test-only: signs a user in whose graph answers requests, keyed by graph path ("me",
     * "me/friends", ...; posts are added to the path's "data" list). null signs nobody in.
     */
    public static void signInForTest(JSONObject graph) { sGraph = graph; }

    static JSONObject graph() { return sGraph; }

    /** Test-only: the server refuses this session's token from now on; the session stays open. */
    public final void expireForTest() { mExpired = true; }

    boolean isExpired() { return mExpired; }

    public static boolean isPublishPermission(String permission) {
        return permission != null && (permission.startsWith("publish") || permission.startsWith("manage")
                || Arrays.asList("ads_management", "create_event", "rsvp_event").contains(permission));
    }

    public static synchronized Session getActiveSession() { return sActive; }
    public static synchronized void setActiveSession(Session session) { sActive = session; }

    /** The callbacks of a UiLifecycleHelper: they hear the state changes of the active session. */
    static synchronized void follow(StatusCallback callback, boolean follow) {
        sActiveFollowers.remove(callback);
        if (follow) {
            sActiveFollowers.add(callback);
        }
    }

    public final boolean isOpened() { return mState.isOpened(); }
    public final boolean isClosed() { return mState.isClosed(); }
    public final SessionState getState() { return mState; }
    public final List<String> getPermissions() { return new ArrayList<String>(mPermissions); }

    public final void openForRead(OpenRequest request) { open(request); }
    public final void openForPublish(OpenRequest request) { open(request); }

    private void open(final OpenRequest request) {
        if (mState != SessionState.CREATED) {
            throw new UnsupportedOperationException("Session: an attempt was made to open an already opened session.");
        }
        if (request.mCallback != null) {
            addCallback(request.mCallback);
        }
        setState(SessionState.OPENING, null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sGraph != null) {
                    mPermissions.addAll(request.mPermissions);
                    setState(SessionState.OPENED, null);
                } else {
                    setState(SessionState.CLOSED_LOGIN_FAILED, new FacebookException("Nobody is signed in"));
                }
            }
        });
    }

    public final void close() {
        if (!isClosed()) {
            setState(isOpened() ? SessionState.CLOSED : SessionState.CLOSED_LOGIN_FAILED, null);
        }
    }

    public final void closeAndClearTokenInformation() {
        mPermissions.clear();
        close();
    }

    public final void addCallback(StatusCallback callback) {
        synchronized (Session.class) {
            if (!mCallbacks.contains(callback)) {
                mCallbacks.add(callback);
            }
        }
    }

    public final void removeCallback(StatusCallback callback) {
        synchronized (Session.class) {
            mCallbacks.remove(callback);
        }
    }

    public final void requestNewReadPermissions(NewPermissionsRequest request) { requestPermissions(request); }
    public final void requestNewPublishPermissions(NewPermissionsRequest request) { requestPermissions(request); }

    /** The signed-in user grants what is asked; without one the session keeps its state. */
    private void requestPermissions(final NewPermissionsRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sGraph != null && isOpened()) {
                    mPermissions.addAll(request.mPermissions);
                    setState(SessionState.OPENED_TOKEN_UPDATED, null);
                } else {
                    setState(mState, new FacebookException("Permissions not granted"));
                }
            }
        });
    }

    /** The callbacks that hear the change are told later, posted to the main looper. */
    private void setState(final SessionState state, final Exception exception) {
        final List<StatusCallback> callbacks;
        synchronized (Session.class) {
            mState = state;
            callbacks = new ArrayList<StatusCallback>(mCallbacks);
            if (sActive == this) {
                callbacks.addAll(sActiveFollowers);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (StatusCallback callback : callbacks) {
                    callback.call(Session.this, state, exception);
                }
            }
        });
    }

    @Override
    public String toString() {
        return "{Session state:" + mState + ", permissions:" + mPermissions + "}";
    }

    public final static class Builder {
        public Builder(Context context) { }
        /** The stand-in reaches no server, so the application id is not kept. */
        public Builder setApplicationId(String applicationId) { return this; }
        public Session build() { return new Session(); }
    }

    public final static class NewPermissionsRequest {
        private final List<String> mPermissions;

        public NewPermissionsRequest(Activity activity, List<String> permissions) { mPermissions = permissions; }
    }

    public static class OpenRequest {
        private StatusCallback mCallback;
        private List<String> mPermissions = new ArrayList<String>();

        public OpenRequest(Activity activity) { }
        public final OpenRequest setCallback(StatusCallback callback) { mCallback = callback; return this; }
        /**
         * The audience and login behaviour are ignored here; the SDK keeps them for the login it
         * starts.
         */
        public final OpenRequest setDefaultAudience(SessionDefaultAudience audience) { return this; }
        public final OpenRequest setPermissions(String... permissions) { mPermissions = Arrays.asList(permissions); return this; }
        public final OpenRequest setLoginBehavior(SessionLoginBehavior behavior) { return this; }
    }

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }
}
