// Stand-in for the Facebook SDK 3 Graph request (com.facebook.Request): there is no Graph server,
// so a request is answered from the graph that a test signed in with Session.signInForTest.
// Without an open session, or with a token the server refuses, it fails with
// AUTHENTICATION_REOPEN_SESSION; a read answers the object at its path; a post needs
// publish_actions, adds its parameters under the path's "data" and answers the new id; a status
// that repeats the last one on the feed is refused (OTHER), as the service refuses duplicates.
package com.facebook;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphMultiResult;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphObjectList;
import com.facebook.model.GraphUser;
import com.facebook.model.OpenGraphAction;
import com.facebook.model.OpenGraphObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.*;

public class Request {
    private Session mSession;
    private final String mGraphPath;
    private final boolean mPost;
    private Bundle mParameters = new Bundle();
    private Callback mCallback;

    private Request(Session session, String graphPath, boolean post, Callback callback) {
        mSession = session;
        mGraphPath = graphPath;
        mPost = post;
        mCallback = callback;
    }

    public static Request newMeRequest(Session session, final GraphUserCallback callback) {
        return new Request(session, "me", false, callback == null ? null : new Callback() {
            @Override
            public void onCompleted(Response response) {
                callback.onCompleted(response.getGraphObjectAs(GraphUser.class), response);
            }
        });
    }

    public static Request newMyFriendsRequest(Session session, final GraphUserListCallback callback) {
        return new Request(session, "me/friends", false, callback == null ? null : new Callback() {
            @Override
            public void onCompleted(Response response) {
                GraphMultiResult result = response.getGraphObjectAs(GraphMultiResult.class);
                GraphObjectList<GraphObject> data = result != null ? result.getData() : null;
                callback.onCompleted(data != null ? data.castToListOf(GraphUser.class) : null, response);
            }
        });
    }

    public static Request newStatusUpdateRequest(Session session, String message, Callback callback) {
        Request request = new Request(session, "me/feed", true, callback);
        request.mParameters.putString("message", message);
        return request;
    }

    public static Request newPostRequest(Session session, String graphPath, GraphObject graphObject, Callback callback) {
        Request request = new Request(session, graphPath, true, callback);
        JSONObject json = graphObject.getInnerJSONObject();
        for (Iterator<String> keys = json.keys(); keys.hasNext();) {
            String key = keys.next();
            request.mParameters.putString(key, String.valueOf(json.opt(key)));
        }
        return request;
    }

    public static Request newPostOpenGraphObjectRequest(Session session, OpenGraphObject openGraphObject, Callback callback) {
        JSONObject json = openGraphObject.getInnerJSONObject();
        Request request = new Request(session, "me/objects/" + json.optString("type"), true, callback);
        request.mParameters.putString("object", json.toString());
        return request;
    }

    public static Request newPostOpenGraphActionRequest(Session session, OpenGraphAction openGraphAction, Callback callback) {
        return newPostRequest(session, "me/" + openGraphAction.getInnerJSONObject().optString("type"), openGraphAction, callback);
    }

    public static Request newUploadPhotoRequest(Session session, Bitmap image, Callback callback) {
        Request request = new Request(session, "me/photos", true, callback);
        request.mParameters.putParcelable("picture", image);
        return request;
    }

    public static Response executeAndWait(Request request) { return request.executeAndWait(); }

    public final Response executeAndWait() {
        Response response = answer();
        if (mCallback != null) {
            mCallback.onCompleted(response);
        }
        return response;
    }

    /** Runs the request later on the main looper, where the callback then hears the answer. */
    public final void executeAsync() {
        // Unlike the SDK, which runs the request on a background RequestAsyncTask and returns that
        // task, this returns nothing and runs it, callback included, on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                executeAndWait();
            }
        });
    }

    private Response answer() {
        JSONObject graph = Session.graph();
        if (graph == null || mSession == null || !mSession.isOpened() || mSession.isExpired()) {
            return error(FacebookRequestError.Category.AUTHENTICATION_REOPEN_SESSION, "No open session");
        }
        synchronized (graph) {
            try {
                // Each path is a whole key of the test graph, so "me/friends" is found only under
                // that key, not inside "me"; a read ignores its parameters and returns the stored
                // object as it is.
                JSONObject node = graph.optJSONObject(mGraphPath);
                if (!mPost) {
                    return node != null ? new Response(node, null)
                            : error(FacebookRequestError.Category.OTHER, "Unknown path " + mGraphPath);
                }
                if (!mSession.getPermissions().contains("publish_actions")) {
                    return error(FacebookRequestError.Category.PERMISSION, "publish_actions is needed");
                }
                if (node == null) {
                    node = new JSONObject();
                    graph.put(mGraphPath, node);
                }
                JSONArray data = node.optJSONArray("data");
                if (data == null) {
                    data = new JSONArray();
                    node.put("data", data);
                }
                // Only the newest feed entry is compared: posting A, then B, then A again
                // succeeds.
                if (mGraphPath.equals("me/feed") && data.length() > 0
                        && data.getJSONObject(data.length() - 1).optString("message").equals(mParameters.getString("message"))) {
                    return error(FacebookRequestError.Category.OTHER, "Duplicate status message");
                }
                // Ids are made here, not by a server: a third post to me/feed, with two entries
                // before it, gets me_feed_3.
                String id = mGraphPath.replace('/', '_') + "_" + (data.length() + 1);
                JSONObject posted = new JSONObject();
                for (String key : mParameters.keySet()) {
                    // Every value is stored as text, so an uploaded Bitmap is kept only as its
                    // toString.
                    posted.put(key, String.valueOf(mParameters.get(key)));
                }
                posted.put("id", id);
                data.put(posted);
                return new Response(new JSONObject().put("id", id), null);
            } catch (JSONException e) {
                return error(FacebookRequestError.Category.CLIENT, e.getMessage());
            }
        }
    }

    private static Response error(FacebookRequestError.Category category, String message) {
        return new Response(null, new FacebookRequestError(category, message));
    }

    public final void setCallback(Callback callback) { mCallback = callback; }
    public final void setSession(Session session) { mSession = session; }
    public final void setParameters(Bundle parameters) { mParameters = parameters; }
    public final Bundle getParameters() { return mParameters; }
    /** Batches are not sent by the stand-in, so the entry name has no use. */
    public final void setBatchEntryName(String batchEntryName) { }

    public interface Callback {
        void onCompleted(Response response);
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    public interface GraphUserListCallback {
        void onCompleted(List<GraphUser> users, Response response);
    }
}
