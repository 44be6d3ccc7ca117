/*
 * Passes the entered code to the coupon view's code callback on click, but only once the code
 * input reports itself complete. With no callback set, the click does nothing.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.ui.CuponF;

public final class CuponClickListener implements View.OnClickListener {
  private CuponF cupon;

  private CuponClickListener(CuponF cupon) {
    this.cupon = cupon;
  }

  public CuponClickListener(CuponF cupon, byte b) {
    this(cupon);
  }

  @Override
  public final void onClick(View v) {
    if (CuponF.getCodeInput(this.cupon).isComplete()) {
      if (CuponF.getCodeCallback(this.cupon) != null) {
        CuponF.getCodeCallback(this.cupon).onResult(CuponF.getCodeInput(this.cupon).getCode());
      }
    }
  }
}
