/*
 * Hides its card with hide(true) whenever the view it is attached to is clicked.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.ui.Card;

public final class CardCloseListener implements View.OnClickListener {
  private Card card;

  public CardCloseListener(Card card) {
    this.card = card;
  }

  @Override
  public final void onClick(View v) {
    card.hide(true);
  }
}
