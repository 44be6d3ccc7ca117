// Stand-in for the Facebook SDK 3 graph objects (com.facebook.model): one JSON object seen through
// each model interface the program reads it as; a property missing from the JSON reads as null.
package com.facebook.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class JsonGraphObject implements GraphUser, GraphMultiResult, OpenGraphObject, OpenGraphAction {
    private final JSONObject mJson;

    public JsonGraphObject(JSONObject json) { mJson = json; }

    public JSONObject getInnerJSONObject() { return mJson; }

    public void setProperty(String name, Object value) {
        try {
            mJson.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private String get(String name) { return mJson.has(name) ? mJson.optString(name) : null; }

    public String getId() { return get("id"); }
    public String getName() { return get("name"); }
    public String getLink() { return get("link"); }
    public String getUsername() { return get("username"); }
    public String getBirthday() { return get("birthday"); }

    public GraphObjectList<GraphObject> getData() {
        JSONArray data = mJson.optJSONArray("data");
        if (data == null) {
            return null;
        }
        GraphList<GraphObject> list = new GraphList<GraphObject>();
        for (int i = 0; i < data.length(); i++) {
            list.add(new JsonGraphObject(data.optJSONObject(i)));
        }
        return list;
    }

    @Override
    public String toString() { return mJson.toString(); }

    static JsonGraphObject create(String type) {
        JsonGraphObject object = new JsonGraphObject(new JSONObject());
        if (type != null) {
            object.setProperty("type", type);
        }
        return object;
    }

    /** A list of graph objects; every one of them is each of the model types. */
    private static class GraphList<T> extends ArrayList<T> implements GraphObjectList<T> {
        @SuppressWarnings("unchecked")
        public <U extends GraphObject> GraphObjectList<U> castToListOf(Class<U> graphObjectClass) {
            return (GraphObjectList<U>) this;
        }
    }
}
