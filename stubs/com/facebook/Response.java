// Stand-in for the Facebook SDK 3 response (com.facebook.Response): the graph object a Request
// answered with, or its error.
package com.facebook;

import com.facebook.model.GraphObject;
import com.facebook.model.JsonGraphObject;

import org.json.JSONObject;

public class Response {
    private final GraphObject mGraphObject;
    private final FacebookRequestError mError;

    Response(JSONObject json, FacebookRequestError error) {
        mGraphObject = json != null ? new JsonGraphObject(json) : null;
        mError = error;
    }

    public final FacebookRequestError getError() { return mError; }
    public final GraphObject getGraphObject() { return mGraphObject; }

    /**
     * Class.cast throws unless the object already implements T; the SDK instead builds a typed
     * view.
     */
    public final <T extends GraphObject> T getGraphObjectAs(Class<T> graphObjectClass) {
        return mGraphObject != null ? graphObjectClass.cast(mGraphObject) : null;
    }

    @Override
    public String toString() {
        return "{Response graphObject:" + mGraphObject + ", error:" + mError + "}";
    }
}
