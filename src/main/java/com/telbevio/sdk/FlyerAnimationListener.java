/*
 * When an animation ends, posts a FlyerFlipRunnable for the flyer to the flyer's container. It
 * then runs on a later pass of the UI message loop, not inside the animation callback.
 */
package com.telbevio.sdk;

import android.view.animation.Animation;

import com.telbevio.sdk.ui.Flyer;

public final class FlyerAnimationListener implements Animation.AnimationListener {
  private Flyer flyer;

  private FlyerAnimationListener(Flyer flyer) {
    this.flyer = flyer;
  }

  public FlyerAnimationListener(Flyer flyer, byte b) {
    this(flyer);
  }

  @Override
  public final void onAnimationStart(Animation animation) {
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    Flyer.getContainer(flyer).post(new FlyerFlipRunnable(flyer, (byte) 0));
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }

}
