/*
 * Single-method click callback that may receive a null view.
 */
package com.telbevio.sdk;

import android.view.View;

public interface ViewClickCallback {
    void onViewClick(View view);
}
