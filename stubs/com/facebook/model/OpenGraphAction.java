package com.facebook.model;

import java.util.*;

public interface OpenGraphAction extends com.facebook.model.GraphObject {

    public final static class Factory {
        public Factory() { }
        public static com.facebook.model.OpenGraphAction createForPost(String p0) { return null; }
    }
}
