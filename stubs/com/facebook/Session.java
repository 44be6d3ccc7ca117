package com.facebook;

import java.util.*;

public class Session {
    public Session() { }
    public static com.facebook.Session getActiveSession() { return null; }
    public static void setActiveSession(com.facebook.Session p0) { }
    public final boolean isOpened() { return false; }
    public final boolean isClosed() { return false; }
    public final com.facebook.SessionState getState() { return null; }
    public final void openForRead(com.facebook.Session.OpenRequest p0) { }
    public final void openForPublish(com.facebook.Session.OpenRequest p0) { }
    public final void close() { }
    public final void closeAndClearTokenInformation() { }
    public final void addCallback(com.facebook.Session.StatusCallback p0) { }
    public final void removeCallback(com.facebook.Session.StatusCallback p0) { }
    public final void requestNewReadPermissions(com.facebook.Session.NewPermissionsRequest p0) { }
    public final void requestNewPublishPermissions(com.facebook.Session.NewPermissionsRequest p0) { }
    public final List<String> getPermissions() { return null; }

    public final static class Builder {
        public Builder(android.content.Context p0) { }
        public com.facebook.Session.Builder setApplicationId(String p0) { return null; }
        public com.facebook.Session build() { return null; }
    }

    public final static class NewPermissionsRequest {
        public NewPermissionsRequest(android.app.Activity p0, List<String> p1) { }
    }

    public static class OpenRequest {
        public OpenRequest(android.app.Activity p0) { }
        public final com.facebook.Session.OpenRequest setCallback(com.facebook.Session.StatusCallback p0) { return null; }
        public final com.facebook.Session.OpenRequest setDefaultAudience(com.facebook.SessionDefaultAudience p0) { return null; }
        public final com.facebook.Session.OpenRequest setPermissions(String... p0) { return null; }
        public final com.facebook.Session.OpenRequest setLoginBehavior(com.facebook.SessionLoginBehavior p0) { return null; }
    }

    public interface StatusCallback {
        void call(com.facebook.Session p0, com.facebook.SessionState p1, Exception p2);
    }
}
