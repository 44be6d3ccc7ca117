package com.amazon.ags.api;

import java.util.*;

public interface AGResponseCallback<T extends com.amazon.ags.api.RequestResponse> {
    void onComplete(T p0);
}
