/*
 * Passes a successful profile response to the top bar for display, and shows the error code and
 * text in the bar's context on failure.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.ui.BarTop;

public final class BarTopListener implements RequestCallback {
  private BarTop bar;

  public BarTopListener(BarTop bar) {
    this.bar = bar;
  }

  @Override public final void onSuccess(BaseResponse response) {
    bar.updateProfile((ProfileResponse)response);
  }

  @Override public final void onFailure(BaseResponse response) {
    ErrorMessages.showError(response.getErrorCode(), response.getErrorText(), bar.getContext());
  }
}
