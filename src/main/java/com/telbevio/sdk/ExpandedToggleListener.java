/*
 * Flips the checked state of an ExpandedLayout's toggle button on each click; any checked-change
 * listener on the button then fires with the new state.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.ui.ExpandedLayout;

public final class ExpandedToggleListener implements View.OnClickListener {
  private ExpandedLayout layout;

  public ExpandedToggleListener(ExpandedLayout expandedLayout) {
    this.layout = expandedLayout;
  }

  @Override
  public final void onClick(View v) {
    ExpandedLayout.getToggleButton(layout)
        .setChecked(
            !ExpandedLayout.getToggleButton(layout)
                .isChecked());
  }
}
