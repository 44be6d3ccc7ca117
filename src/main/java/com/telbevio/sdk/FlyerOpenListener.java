/*
 * Opens an SDK screen from a flyer click: RewardsActivity when ZeeSdk reports a session, otherwise
 * TelbeVioActivity.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telbevio.sdk.activity.RewardsActivity;
import com.telbevio.sdk.activity.TelbeVioActivity;
import com.telbevio.sdk.ui.Flyer;

public final class FlyerOpenListener implements View.OnClickListener {
  private final Context context;

  public FlyerOpenListener(Flyer flyer, Context context) {
    this.context = context;
  }

  @Override
  public final void onClick(View view) {
    Intent intent = new Intent(context, TelbeVioActivity.class);
    // The session is checked at click time, so the same listener can open different screens.
    if (ZeeSdk.hasSession()) {
      intent = new Intent(context, RewardsActivity.class);
    }
    context.startActivity(intent);
  }
}
