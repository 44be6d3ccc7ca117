// Stand-in for the Facebook SDK 3 graph model (com.facebook.model): implemented by JsonGraphObject.
package com.facebook.model;

public interface GraphObject {
    org.json.JSONObject getInnerJSONObject();
    void setProperty(String name, Object value);
}
