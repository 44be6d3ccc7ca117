/*
 * Opens SingleRewardActivity for the tapped reward. The Event at the clicked position is read from
 * the activity's rewards adapter, and its id is passed as the cupon_id extra.
 */
package com.telbevio.sdk;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telbevio.sdk.activity.RewardsActivity;
import com.telbevio.sdk.activity.SingleRewardActivity;

public final class RewardItemClickListener implements AdapterView.OnItemClickListener {

    private RewardsActivity activity;

    public RewardItemClickListener(RewardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Event current = RewardsActivity.getRewardsAdapter(activity).getItem(position);

        Intent intent = new Intent(view.getContext(), SingleRewardActivity.class);
        intent.putExtra("cupon_id", current.getId());
        activity.startActivity(intent);

    }
}
