// Stand-in for the Facebook SDK 3 Open Graph object (com.facebook.model.OpenGraphObject).
package com.facebook.model;

public interface OpenGraphObject extends GraphObject {

    public final static class Factory {
        public static OpenGraphObject createForPost(String type) { return JsonGraphObject.create(type); }

        public static <T extends OpenGraphObject> T createForPost(Class<T> graphObjectClass, String type, String title,
                String imageUrl, String url, String description) {
            JsonGraphObject object = JsonGraphObject.create(type);
            object.setProperty("title", title);
            object.setProperty("image", imageUrl);
            object.setProperty("url", url);
            object.setProperty("description", description);
            // Throws ClassCastException unless JsonGraphObject implements the class; the SDK
            // proxies any interface.
            return graphObjectClass.cast(object);
        }
    }
}
