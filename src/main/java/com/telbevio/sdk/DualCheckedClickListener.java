/*
 * Click listener for a row of a DualCheckedListView. It flips the row's radio group between its
 * minus and plus buttons by clicking whichever one is not checked.
 */
package com.telbevio.sdk;

import android.view.View;
import android.widget.RadioGroup;

import com.telbevio.sdk.ui.DualCheckedListView;

public final class DualCheckedClickListener implements View.OnClickListener {
  private DualCheckedListView view;

  private DualCheckedClickListener(DualCheckedListView view) {
    this.view = view;
  }

  public DualCheckedClickListener(DualCheckedListView view, byte b) {
    this(view);
  }

  @Override
  public final void onClick(View v) {
    RadioGroup rg = (RadioGroup) v.findViewById(DualCheckedListView.getRadioGroupId(this.view));
    // Toggle to whichever of the two buttons is not currently checked.
    View minusButton = rg.findViewById(DualCheckedListView.getMinusButtonId(this.view));
    int checkedId = rg.getCheckedRadioButtonId();
    // If minus is checked, plus is chosen; if plus or nothing is checked (-1), minus is chosen.
    View nextButton = checkedId == DualCheckedListView.getMinusButtonId(this.view)
        ? rg.findViewById(DualCheckedListView.getPlusButtonId(this.view)) : minusButton;
    // performClick goes through the button's own click handling, so the radio group's listeners
    // fire as they would for a tap.
    nextButton.performClick();
  }
}
