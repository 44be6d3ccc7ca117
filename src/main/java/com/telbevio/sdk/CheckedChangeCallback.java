/*
 * Callback told which item of a list adapter changed, by index and new checked state.
 */
package com.telbevio.sdk;

import android.widget.ListAdapter;

public interface CheckedChangeCallback {
  public void onItemChecked(ListAdapter adapter, int index, boolean checked);
}
