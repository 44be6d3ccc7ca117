/*
 * Click handler that builds a flyer card for the test game activity, bound to the rewardsItemName
 * view id, and calls showPromo on it.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.activity.TestGameActivity;

public final class FlyerPromoClickListener implements View.OnClickListener {
    private TestGameActivity activity;

    public FlyerPromoClickListener(TestGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // show promo flyer
        TelbeVio.createFlyerCard(this.activity, R.id.rewardsItemName).showPromo();
    }
}
