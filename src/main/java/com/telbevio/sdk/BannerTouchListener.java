package com.telbevio.sdk;

import android.view.MotionEvent;
import android.view.View;

import com.telbevio.sdk.ui.Banner;

/**
 * Touch listener for a banner. It consumes move events only when constructed with lock false, so
 * the lock flag decides whether moves reach the banner.
 */
public final class BannerTouchListener implements View.OnTouchListener {
  // When false, move events are consumed so they never reach the banner.
  private final boolean locked;
  
  /**
   * Constructor.
   * 
   * @param banner
   *          The banner the listener is attached to.
   * @param lock
   *          Specifies whether move events are passed through.
   */
  public BannerTouchListener(Banner banner, boolean lock) {
    locked = lock;
  }
  
  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    // Consume move events unless the listener is locked.
    return (event.getAction() == MotionEvent.ACTION_MOVE && !locked);
    
  }
}
