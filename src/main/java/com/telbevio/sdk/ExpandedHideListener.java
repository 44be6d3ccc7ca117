/*
 * Animation listener that sets an ExpandedLayout's content view to GONE once the hide animation
 * ends; start and repeat are ignored.
 */
package com.telbevio.sdk;

import android.view.View;
import android.view.animation.Animation;

import com.telbevio.sdk.ui.ExpandedLayout;

public final class ExpandedHideListener implements Animation.AnimationListener {
  private ExpandedLayout layout;

  public ExpandedHideListener(ExpandedLayout layout) {
    this.layout = layout;
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    // Hiding only at the end lets the animation play on a still-visible view.
    ExpandedLayout.getContentView(layout).setVisibility(View.GONE);
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {

  }

  @Override
  public final void onAnimationStart(Animation animation) {

  }
}
