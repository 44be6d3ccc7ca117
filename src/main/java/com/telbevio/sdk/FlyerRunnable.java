/*
 * Task that starts the EULA activity from the flyer's context when run.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.ui.Flyer;

public final class FlyerRunnable extends Task {
  private Flyer flyer;

  public FlyerRunnable(Flyer flyer) {
    this.flyer = flyer;
  }

  @Override
  public final void run() {
    SdkUtils.startEulaActivity(flyer.getContext());
  }
}
