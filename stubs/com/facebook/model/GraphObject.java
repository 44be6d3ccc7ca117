package com.facebook.model;

import java.util.*;

public interface GraphObject {
    org.json.JSONObject getInnerJSONObject();
    void setProperty(String p0, Object p1);
}
