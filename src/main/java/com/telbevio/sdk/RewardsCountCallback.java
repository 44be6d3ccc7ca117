/*
 * Passes an Integer result to the rewards activity as its rewards count; any other result type
 * fails the cast.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.activity.RewardsActivity;

public final class RewardsCountCallback implements Callback {

    private RewardsActivity activity;

    public RewardsCountCallback(RewardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        final Integer count = (Integer) result;
        RewardsActivity.setRewardsCount(activity, count);
    }
}
