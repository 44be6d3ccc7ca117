/*
 * Forwards a compound button's check state to an ExpandedLayout, so the layout follows the button
 * whether the user or code changes it.
 */
package com.telbevio.sdk;

import android.widget.CompoundButton;

import com.telbevio.sdk.ui.ExpandedLayout;

public final class ExpandedCheckListener implements CompoundButton.OnCheckedChangeListener {
  private ExpandedLayout layout;

  public ExpandedCheckListener(ExpandedLayout expandedLayout) {
    this.layout = expandedLayout;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    this.layout.setChecked(isChecked);
  }
}
