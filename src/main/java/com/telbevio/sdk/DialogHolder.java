/*
 * Holds a dialog and dismisses it on request.
 */
package com.telbevio.sdk;

import android.app.Dialog;

public class DialogHolder {
  public final Dialog dialog;

  public DialogHolder(SingleRewardCallback singleRewardDialog, Dialog dialog) {
    super();
    this.dialog = dialog;
  }

  public void dismiss() {
    dialog.dismiss();
  }
}
