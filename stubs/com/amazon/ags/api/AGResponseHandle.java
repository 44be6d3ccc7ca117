package com.amazon.ags.api;

import java.util.*;

public interface AGResponseHandle<T extends com.amazon.ags.api.RequestResponse> {
    void setCallback(com.amazon.ags.api.AGResponseCallback<T> p0);
}
