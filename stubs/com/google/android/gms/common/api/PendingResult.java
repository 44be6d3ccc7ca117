package com.google.android.gms.common.api;

import java.util.*;

public interface PendingResult<R extends com.google.android.gms.common.api.Result> {
    R await();
    void setResultCallback(com.google.android.gms.common.api.ResultCallback<R> p0);
}
