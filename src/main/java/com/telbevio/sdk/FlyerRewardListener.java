/*
 * Relays a favorites request result to FlyerHandler. Success sends message 18 with the response id
 * in arg1; failure sends -1 with the error response as obj.
 */
package com.telbevio.sdk;

final class FlyerRewardListener implements RequestCallback {
  private FlyerHandler handler;

  FlyerRewardListener(FlyerHandler handler) {
    this.handler = handler;
  }

  @Override
  public final void onSuccess(BaseResponse response) {
    final FavoritesResponse resp = (FavoritesResponse) response;
    handler.sendMessage(handler.obtainMessage(18, resp.getId().intValue(), 0));
  }

  @Override
  public final void onFailure(BaseResponse errorResponse) {
    handler.sendMessage(handler.obtainMessage(-1, errorResponse));
  }
}
