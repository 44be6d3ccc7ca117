package com.telbevio.sdk;

import android.os.Handler;
import android.os.Message;

import com.telbevio.sdk.ui.Flyer;

/**
 * Main-thread state machine for flyer actions. It keeps the request parameters and a loading
 * dialog between messages.
 */
public final class FlyerHandler extends Handler {
  private Flyer flyer;
  private String param1;
  private String param2;
  private int action = -1;
  private LoadingDialog task;
  private int pendingId = -1;

  private FlyerHandler(Flyer flyer) {
    this.flyer = flyer;
  }

  public FlyerHandler(Flyer flyer, byte b) {
    this(flyer);
  }

  /**
   * Must be called before messages 12 or 13, which read these fields.
   */
  public final void setRequest(int action, String param1, String param2) {
    this.action = action;
    this.param1 = param1;
    this.param2 = param2;
  }

  @Override
  public final void handleMessage(Message message) {
    switch (message.what) {
      case 18:
        // arg1 holds the id from the reward response. It is kept for the country request in
        // message 16.
        this.pendingId = message.arg1;
        dismissTask();
        Flyer.reload(flyer);
        break;
      case 12:
        // The loading dialog shown here is closed by message 18, 17 or -1.
        this.task = LoadingDialog.showLoading(flyer.getContext());
        String cardNo = this.param1;
        String vendorNo = this.param2;
        FavoritesRequest request = new FavoritesRequest(this.action, ZeeSdk.hasSession());
        request.setEmail(cardNo);
        request.setPassword(vendorNo);
        request.addListener(new FlyerRewardListener(this));
        RequestManager.getInstance().dispatch(request);
        break;
      case 13:
        String phone = this.param1;
        String pass = this.param2;
        ProfileManager.getInstance().login(phone, pass, new FlyerSignupListener(this));
        break;
      case 16:
        // Uses the id saved by message 18; it is -1 if none has arrived yet.
        int countryId = this.pendingId;
        CountryRequest countryRequest = new CountryRequest(countryId);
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
        dismissTask();
        CouponResponse response = (CouponResponse) message.obj;
        Flyer.showCoupon(flyer, response);
        break;
      case -1:
        dismissTask();
        BaseResponse response1 = (BaseResponse) message.obj;
        SdkUtils.createErrorDialog(flyer.getContext(), response1).show();
        break;
    }
  }

  /**
   * Clears the field after dismissing, so a second call does nothing.
   */
  private void dismissTask() {
    if (task != null) {
      task.dismiss();
      task = null;
    }
  }
}
