/*
 * Click listener that opens the SDK home screen, using the context of the bar it was built with.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.ui.AbstractBar;

public final class BarHomeClickListener implements View.OnClickListener {

  private AbstractBar	bar;

  public BarHomeClickListener(final AbstractBar bar) {
      this.bar = bar;
  }

  @Override
  public final void onClick(final View v) {
      TelbeVio.displaySdkHomeScreen(this.bar.getContext());
  }
}
