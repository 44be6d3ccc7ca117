/*
 * Request callback that sets a top bar's avatar. On success it shows the response's image URL in
 * the pending image view, or the app's "user" drawable when the URL is null or empty; on failure
 * it shows the error through ErrorMessages.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.ui.BarTop;
import com.telbevio.sdk.ui.PendingImageView;

public final class BarTopImageListener implements RequestCallback {
  private final PendingImageView imageView;
  private BarTop bar;

  public BarTopImageListener(BarTop bar, PendingImageView imageView) {
    this.bar = bar;
    this.imageView = imageView;
  }

  @Override public final void onSuccess(BaseResponse response) {
    // The response must be a Settings2, or this cast throws ClassCastException.
    String imgUrl = ((Settings2)response).getImageUrl();
    if (imgUrl == null || imgUrl.isEmpty()) {
      imageView.setImageDrawable(bar.getContext().getResources().getDrawable(SdkUtils
          .getAppResourceId(bar.getContext(), "drawable", "user")));
    } else {
      imageView.setImgUrl(imgUrl);
    }
  }

  @Override public final void onFailure(BaseResponse response) {
    ErrorMessages.showError(response.getErrorCode(), response.getErrorText(), bar.getContext());
  }
}
