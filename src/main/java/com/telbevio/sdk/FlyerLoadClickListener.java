/*
 * On click, creates a flyer card for the test game activity, bound to the rewardsItemName view id,
 * and loads it.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.activity.TestGameActivity;

public final class FlyerLoadClickListener implements View.OnClickListener {
    private TestGameActivity activity;

    public FlyerLoadClickListener(TestGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TelbeVio.createFlyerCard(this.activity, R.id.rewardsItemName).load();
    }
}
