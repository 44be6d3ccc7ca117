package com.telbevio.sdk;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.telbevio.sdk.activity.TestGameActivity;

final public class BarToggleClickListener implements View.OnClickListener {
    private final RelativeLayout barLayout;
    private final RelativeLayout levelLayout;
    private TestGameActivity activity;

    public BarToggleClickListener(TestGameActivity activity, RelativeLayout barLayout, RelativeLayout levelLayout) {
        this.activity = activity;
        this.barLayout = barLayout;
        this.levelLayout = levelLayout;
    }

    @Override
    public final void onClick(View view) {
        // Each click toggles the bars. A populated layout is emptied; an empty one gets fresh top
        // and bottom bars.
        if (barLayout.getChildCount() > 0) {
            barLayout.removeAllViews();
            Log.d("TestGameActivity", "cached points = " + TelbeVio.getPoints());
        } else {
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // A verb value of 1 switches the rule on; RelativeLayout treats any non-zero value as
            // true.
            lp1.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
            TestGameActivity.setTopBar(activity, TelbeVio.createBar(activity, ZeeBarType.TOP));
            barLayout.addView(TestGameActivity.getTopBar(activity), lp1);
            TestGameActivity.getTopBar(activity).startLayoutAnimation();

            RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
            lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
            lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
            TestGameActivity.setBottomBar(activity, TelbeVio.createBar(activity, ZeeBarType.BOTTOM));
            barLayout.addView(TestGameActivity.getBottomBar(activity), lp3);
            TestGameActivity.getBottomBar(activity).startLayoutAnimation();
        }

        // The level bar toggles separately, based on its own layout's children.
        if (levelLayout.getChildCount() > 0) {
            levelLayout.removeAllViews();
        } else {
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp2.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
            TestGameActivity.setLevelBar(activity, TelbeVio.createBar(activity, ZeeBarType.LEVEL));
            levelLayout.addView(TestGameActivity.getLevelBar(activity), lp2);
            TestGameActivity.getLevelBar(activity).startLayoutAnimation();
        }
    }
}
