package com.facebook;

import java.util.*;

public class Request {
    public Request() { }
    public static com.facebook.Request newMeRequest(com.facebook.Session p0, com.facebook.Request.GraphUserCallback p1) { return null; }
    public static com.facebook.Request newMyFriendsRequest(com.facebook.Session p0, com.facebook.Request.GraphUserListCallback p1) { return null; }
    public static com.facebook.Request newStatusUpdateRequest(com.facebook.Session p0, String p1, com.facebook.Request.Callback p2) { return null; }
    public static com.facebook.Request newPostRequest(com.facebook.Session p0, String p1, com.facebook.model.GraphObject p2, com.facebook.Request.Callback p3) { return null; }
    public static com.facebook.Request newPostOpenGraphObjectRequest(com.facebook.Session p0, com.facebook.model.OpenGraphObject p1, com.facebook.Request.Callback p2) { return null; }
    public static com.facebook.Request newPostOpenGraphActionRequest(com.facebook.Session p0, com.facebook.model.OpenGraphAction p1, com.facebook.Request.Callback p2) { return null; }
    public static com.facebook.Request newUploadPhotoRequest(com.facebook.Session p0, android.graphics.Bitmap p1, com.facebook.Request.Callback p2) { return null; }
    public static com.facebook.Response executeAndWait(com.facebook.Request p0) { return null; }
    public final com.facebook.Response executeAndWait() { return null; }
    public final void executeAsync() { }
    public final void setCallback(com.facebook.Request.Callback p0) { }
    public final void setSession(com.facebook.Session p0) { }
    public final void setParameters(android.os.Bundle p0) { }
    public final android.os.Bundle getParameters() { return null; }
    public final void setBatchEntryName(String p0) { }

    public interface Callback {
        void onCompleted(com.facebook.Response p0);
    }

    public interface GraphUserCallback {
        void onCompleted(com.facebook.model.GraphUser p0, com.facebook.Response p1);
    }

    public interface GraphUserListCallback {
        void onCompleted(List<com.facebook.model.GraphUser> p0, com.facebook.Response p1);
    }
}
