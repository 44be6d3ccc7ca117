package com.facebook;

import java.util.*;

public class Response {
    public Response() { }
    public final com.facebook.FacebookRequestError getError() { return null; }
    public final com.facebook.model.GraphObject getGraphObject() { return null; }
    public final <T extends com.facebook.model.GraphObject> T getGraphObjectAs(Class<T> p0) { return null; }
}
