/*
 * Message handler that drives a flyer's reward, login and coupon requests. setRequest stores the
 * action and credentials before message 12 is sent. Message 12 shows a loading dialog and
 * dispatches a FavoritesRequest, whose FlyerRewardListener answers with 18 carrying the new id or
 * with -1 carrying the error. Message 18 keeps that id and reloads the flyer, 16 requests a coupon
 * for it, 17 shows a coupon response and -1 shows an error dialog; 18, 17 and -1 first close the
 * loading dialog. Message 13 logs in with the stored credentials, and 19 interrupts the flyer's
 * timeout thread.
 */
package com.telbevio.sdk;

import android.os.Handler;
import android.os.Message;

import com.telbevio.sdk.ui.Flyer;

public final class FlyerHandler extends Handler {
  private Flyer flyer;
  private String username;
  private String password;
  private int action = -1;
  private LoadingDialog loadingDialog;
  /**
   * Id from the last message 18; it stays -1 until one arrives, and message 16 sends whatever
   * value it holds.
   */
  private int pendingId = -1;

  private FlyerHandler(Flyer flyer) {
    this.flyer = flyer;
  }

  public FlyerHandler(Flyer flyer, byte b) {
    this(flyer);
  }

  public final void setRequest(int action, String username, String password) {
    this.action = action;
    this.username = username;
    this.password = password;
  }

  @Override
  public final void handleMessage(Message message) {
    switch (message.what) {
      case 18:
        this.pendingId = message.arg1;
        dismissLoadingDialog();
        Flyer.reload(flyer);
        break;
      case 12:
        // Kept so a later reply message can close it.
        this.loadingDialog = LoadingDialog.showLoading(flyer.getContext());
        FavoritesRequest request = new FavoritesRequest(this.action, ZeeSdk.hasSession());
        request.setEmail(this.username);
        request.setPassword(this.password);
        request.addListener(new FlyerRewardListener(this));
        RequestManager.getInstance().dispatch(request);
        break;
      case 13:
        ProfileManager.getInstance().login(this.username, this.password, new FlyerLoginListener(this));
        break;
      case 16:
        CouponRequest countryRequest = new CouponRequest(this.pendingId);
        countryRequest.addListener(new FlyerCountryListener(this));
        RequestManager.getInstance().dispatch(countryRequest);
        break;
      case 19:
        if (Flyer.getTimeoutThread(flyer) != null) {
          // cut out the thread
          Flyer.getTimeoutThread(flyer).interrupt();
        }
        break;
      case 17:
        dismissLoadingDialog();
        CouponResponse response = (CouponResponse) message.obj;
        Flyer.showCoupon(flyer, response);
        break;
      case -1:
        dismissLoadingDialog();
        BaseResponse errorResponse = (BaseResponse) message.obj;
        SdkUtils.createErrorDialog(flyer.getContext(), errorResponse).show();
        break;
    }
  }

  private void dismissLoadingDialog() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
  }
}
