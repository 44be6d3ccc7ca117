/*
 * Callback for a flyer's load request. Either outcome first cancels the timeout callback pending
 * on the flyer's handler and dismisses the loading dialog. Success binds the response to the flyer
 * with the load listener and shows the flyer. Failure shows the error, sets the flyer state to -1
 * and reports onCardLoadFailed if a listener is set.
 */
package com.telbevio.sdk;

import android.app.Dialog;

import com.telbevio.sdk.ui.Flyer;
import com.telbevio.sdk.ui.IPublicCard$OnCardLoadListener;

public final class FlyerLoadListener implements RequestCallback {
  private final Dialog dialog;
  private Flyer flyer;
  private final IPublicCard$OnCardLoadListener listener;

  public FlyerLoadListener(Flyer flyer, Dialog dialog, IPublicCard$OnCardLoadListener listener) {
    this.flyer = flyer;
    this.dialog = dialog;
    this.listener = listener;
  }

  @Override
  public final void onSuccess(BaseResponse response) {
    // Removing the timeout first stops it from firing after the load has finished.
    Flyer.getHandler(flyer).removeCallbacks(Flyer.getTimeoutThread(flyer));
    dialog.dismiss();
    final FlyerResponse flyerResponse = (FlyerResponse) response;
    Flyer.bindFlyer(flyer, flyerResponse, listener);
    flyer.show(true);
  }

  @Override
  public final void onFailure(BaseResponse errorResponse) {
    Flyer.getHandler(flyer).removeCallbacks(Flyer.getTimeoutThread(flyer));
    dialog.dismiss();
    ErrorMessages.showError(errorResponse.getErrorCode(), errorResponse.getErrorText(), flyer.getContext());
    Flyer.setState(flyer, -1);
    if (listener != null) {
      listener.onCardLoadFailed(flyer);
    }
  }
}
