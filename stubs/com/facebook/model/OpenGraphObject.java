package com.facebook.model;

import java.util.*;

public interface OpenGraphObject extends com.facebook.model.GraphObject {

    public final static class Factory {
        public Factory() { }
        public static com.facebook.model.OpenGraphObject createForPost(String p0) { return null; }
        public static <T extends com.facebook.model.OpenGraphObject> T createForPost(Class<T> p0, String p1, String p2, String p3, String p4, String p5) { return null; }
    }
}
