/*
 * Toggles the test game's bars on each click. A container that has any children is emptied, and an
 * empty one is filled with newly created bars: the bar container gets a top bar and a bottom bar,
 * and the level container gets a level bar. Each new bar is first stored on the activity through
 * its static setter, then read back to add it to the container and start its layout animation. The
 * two containers toggle independently, so if only one is filled, a single click empties that one
 * and fills the other.
 */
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
        // Any child counts as shown, so one click removes the top and bottom bars together.
        if (barLayout.getChildCount() > 0) {
            barLayout.removeAllViews();
            Log.d("TestGameActivity", "cached points = " + TelbeVio.getPoints());
        } else {
            RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            topParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
            TestGameActivity.setTopBar(activity, TelbeVio.createBar(activity, ZeeBarType.TOP));
            barLayout.addView(TestGameActivity.getTopBar(activity), topParams);
            TestGameActivity.getTopBar(activity).startLayoutAnimation();

            RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Aligning both the left and right parent edges stretches the bottom bar across the
            // container's width, even though its width is WRAP_CONTENT.
            bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
            bottomParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
            bottomParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
            TestGameActivity.setBottomBar(activity, TelbeVio.createBar(activity, ZeeBarType.BOTTOM));
            barLayout.addView(TestGameActivity.getBottomBar(activity), bottomParams);
            TestGameActivity.getBottomBar(activity).startLayoutAnimation();
        }

        if (levelLayout.getChildCount() > 0) {
            levelLayout.removeAllViews();
        } else {
            RelativeLayout.LayoutParams levelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            levelParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
            TestGameActivity.setLevelBar(activity, TelbeVio.createBar(activity, ZeeBarType.LEVEL));
            levelLayout.addView(TestGameActivity.getLevelBar(activity), levelParams);
            TestGameActivity.getLevelBar(activity).startLayoutAnimation();
        }
    }
}
