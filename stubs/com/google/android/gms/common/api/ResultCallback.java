package com.google.android.gms.common.api;

import java.util.*;

public interface ResultCallback<R extends com.google.android.gms.common.api.Result> {
    void onResult(R p0);
}
