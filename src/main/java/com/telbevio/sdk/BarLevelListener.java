/*
 * Stores the value from a successful BarData response on the level bar, then sends message -91 to
 * the bar's handler; on failure it shows the error.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.ui.BarLevel;

public final class BarLevelListener implements RequestCallback {
  private BarLevel level;

  public BarLevelListener(BarLevel level) {
    this.level = level;
  }

  @Override public final void onSuccess(BaseResponse response) {
    BarData data = (BarData)response;
    level.value = data.getValue();
    // The value is written before the message is sent, so the handler reads the new value.
    level.handler.sendEmptyMessage(-91);
  }

  @Override public final void onFailure(BaseResponse response) {
    ErrorMessages.showError(response.getErrorCode(), response.getErrorText(), level.getContext());
  }
}
