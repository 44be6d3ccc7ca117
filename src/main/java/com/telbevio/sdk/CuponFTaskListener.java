/*
 * Animation step listener for a coupon view. Each frame refreshes the coupon's animation view.
 * Frames and progress updates both notify the coupon's listener, if one is set, before the base
 * class handles the step.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.ui.CuponF;

public final class CuponFTaskListener extends AnimationStepListener {
  private CuponF cupon;

  private CuponFTaskListener(CuponF cupon) {
    this.cupon = cupon;
  }

  public CuponFTaskListener(CuponF cupon, byte b) {
    this(cupon);
  }

  @Override
  public final void onStart() {
    super.onStart();
  }

  @Override
  public final void onFrame(AnimationFrame frame) {
    // The refresh comes before the notification, so the listener sees the updated view.
    CuponF.getAnimationView(this.cupon).refresh();
    notifyCuponChanged();
    super.onFrame(frame);
  }

  @Override
  public final void onProgress(int animCount, int frameCount) {
    notifyCuponChanged();
    super.onProgress(animCount, frameCount);
  }
  
  private void notifyCuponChanged() {
    if (CuponF.getCuponListener(cupon) != null) {
      CuponF.getCuponListener(cupon).onCuponChanged();
    }
  }
}
