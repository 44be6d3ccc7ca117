/*
 * Resets a flyer's search on click by calling Flyer.search with null for both arguments.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.ui.Flyer;

public final class FlyerResetListener implements View.OnClickListener {
  private Flyer flyer;

  public FlyerResetListener(Flyer flyer) {
    this.flyer = flyer;
  }

  @Override
  public final void onClick(View v) {
    Flyer.search(flyer, (String) null, (String) null);
  }
}
