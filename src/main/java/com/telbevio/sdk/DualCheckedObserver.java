/*
 * Rebuilds a DualCheckedListView whenever its adapter data changes.
 */
package com.telbevio.sdk;

import android.database.DataSetObserver;

import com.telbevio.sdk.ui.DualCheckedListView;

public final class DualCheckedObserver extends DataSetObserver {
  private DualCheckedListView view;

  private DualCheckedObserver(DualCheckedListView view) {
    this.view = view;
  }

  public DualCheckedObserver(DualCheckedListView view, byte b) {
    this(view);
  }

  @Override
  public final void onChanged() {
    // Clearing first keeps populate from adding rows on top of the old ones.
    view.removeAllViews();
    view.populate();
  }
}
