package com.facebook.model;

import java.util.*;

public interface GraphObjectList<T> extends List<T> {
    <U extends com.facebook.model.GraphObject> com.facebook.model.GraphObjectList<U> castToListOf(Class<U> p0);
}
