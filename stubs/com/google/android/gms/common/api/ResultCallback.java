// Stand-in for Google Play services' ResultCallback (interface only).
package com.google.android.gms.common.api;

public interface ResultCallback<R extends com.google.android.gms.common.api.Result> {
    void onResult(R result);
}
