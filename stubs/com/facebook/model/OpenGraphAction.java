// Stand-in for the Facebook SDK 3 Open Graph action (com.facebook.model.OpenGraphAction).
package com.facebook.model;

public interface OpenGraphAction extends GraphObject {

    public final static class Factory {
        public static OpenGraphAction createForPost(String type) { return JsonGraphObject.create(type); }
    }
}
