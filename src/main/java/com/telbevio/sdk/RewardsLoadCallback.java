/*
 * Handles one page of rewards. On success the items are appended to the activity's rewards adapter
 * and the loading dialog is dismissed; on failure the error is logged and only the dialog is
 * dismissed.
 */
package com.telbevio.sdk;

import android.util.Log;

import com.telbevio.sdk.activity.RewardsActivity;

import java.util.ArrayList;

public final class RewardsLoadCallback implements RequestCallback {
    private RewardsActivity activity;

    public RewardsLoadCallback(RewardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        Log.d("ZRMainActivity", "Rewards загружены успешно");

        final UserImageResponse rewardsResponse = (UserImageResponse) response;

        final ArrayList<Event> items = rewardsResponse.getItems();
        // Any page size other than 7 marks the list as finished, so the adapter stops asking for
        // more. For example, 5 items ends the list and 7 does not.
        if (items.size() != 7) {
            RewardsActivity.getRewardsAdapter(activity).setEndReached(true);
        }

        RewardsActivity.getRewardsAdapter(activity).addItems(items);

        RewardsActivity.getLoadingDialog(activity).dismiss();
    }

    @Override
    public final void onFailure(BaseResponse response) {
        Log.e("ZRMainActivity", "Ошибка загрузки rewards");

        RewardsActivity.getLoadingDialog(activity).dismiss();
    }
}
