/*
 * On click, runs a flyer search with the text now in the flyer's search field and null as the
 * second argument.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.ui.Flyer;

public final class FlyerSearchListener implements View.OnClickListener {
  private Flyer flyer;

  public FlyerSearchListener(Flyer flyer) {
    this.flyer = flyer;
  }

  @Override
  public final void onClick(View view) {
    Flyer.search(flyer, Flyer.getSearchField(flyer).getText().toString(), null);
  }
}
