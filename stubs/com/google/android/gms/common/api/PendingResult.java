// Stand-in for Google Play services' PendingResult (interface only; the games stand-in answers with one).
package com.google.android.gms.common.api;

public interface PendingResult<R extends com.google.android.gms.common.api.Result> {
    R await();
    void setResultCallback(com.google.android.gms.common.api.ResultCallback<R> callback);
}
