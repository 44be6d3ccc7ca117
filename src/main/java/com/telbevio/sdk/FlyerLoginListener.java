/*
 * Turns a login result into a FlyerHandler message: what 16 on success, and what -1 with the error
 * response as obj on failure.
 */
package com.telbevio.sdk;

final class FlyerLoginListener implements RequestCallback {
  private FlyerHandler handler;

  FlyerLoginListener(FlyerHandler handler) {
    this.handler = handler;
  }

  @Override
  public final void onSuccess(BaseResponse response) {
    this.handler.sendEmptyMessage(16);
  }

  @Override
  public final void onFailure(BaseResponse errorResponse) {
    handler.sendMessage(handler.obtainMessage(-1, errorResponse));
  }
}
