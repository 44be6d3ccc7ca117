/*
 * Toggles the clicked CheckedTextView, then reports its child index and new checked state to the
 * owning CheckedListView.
 */
package com.telbevio.sdk;

import android.view.View;
import android.widget.CheckedTextView;

import com.telbevio.sdk.ui.CheckedListView;

public final class CheckedListClickListener implements View.OnClickListener {
  private CheckedListView view;

  private CheckedListClickListener(CheckedListView view) {
    this.view = view;
  }

  public CheckedListClickListener(CheckedListView view, byte b) {
    this(view);
  }

  @Override
  public final void onClick(View v) {
    CheckedTextView ctv = (CheckedTextView) v;
    ctv.toggle();
    // indexOfChild gives -1 when the view is not a direct child of the list, and that -1 is passed
    // on.
    int index = view.indexOfChild(ctv);
    view.handleItemToggle(index, ctv.isChecked());

  }
}
