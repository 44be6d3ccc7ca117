/*
 * Handles the leaderboard request: on success it marks the leaderboard adapter as finished,
 * appends the returned venues and closes the loading dialog, and on failure it closes the dialog
 * and shows the server's error.
 */
package com.telbevio.sdk;

import android.util.Log;

import com.telbevio.sdk.activity.LeaderboardActivity;

import java.util.ArrayList;

public final class LeaderboardLoadCallback implements RequestCallback {
	private LeaderboardActivity activity;
	public LeaderboardLoadCallback(LeaderboardActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(BaseResponse result) {
		Log.d("ZRMainActivity", "leaders загружены успешно");
		GlobalLeaderboardResponse response = (GlobalLeaderboardResponse)result;
		ArrayList<Venue> leaders = response.getVenues();
		// The end is set on every success whatever the count, so one response is treated as the
		// whole leaderboard.
		LeaderboardActivity.getLeaderboardAdapter(activity).setEndReached(true);
		LeaderboardActivity.getLeaderboardAdapter(activity).addItems(leaders);
		LeaderboardActivity.getLoadingDialog(activity).dismiss();
	}
	@Override
	public void onFailure(BaseResponse response) {
		Log.e("ZRMainActivity", "Ошибка загрузки leaders");
		LeaderboardActivity.getLoadingDialog(activity).dismiss();
		ErrorMessages.showError(response.getErrorCode(), response.getErrorText(), activity.getApplicationContext());
	}
}
