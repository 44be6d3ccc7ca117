package com.facebook.model;

import java.util.*;

public interface GraphMultiResult extends com.facebook.model.GraphObject {
    com.facebook.model.GraphObjectList<com.facebook.model.GraphObject> getData();
}
