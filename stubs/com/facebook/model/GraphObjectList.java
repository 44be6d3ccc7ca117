// Stand-in for the Facebook SDK 3 graph model (com.facebook.model): implemented by JsonGraphObject.
package com.facebook.model;

public interface GraphObjectList<T> extends java.util.List<T> {
    <U extends GraphObject> GraphObjectList<U> castToListOf(Class<U> graphObjectClass);
}
