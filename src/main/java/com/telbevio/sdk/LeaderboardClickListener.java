/*
 * Opens LeaderboardActivity when the view is clicked.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telbevio.sdk.activity.LeaderboardActivity;
import com.telbevio.sdk.fragment.TopMenuFragment;

@SuppressWarnings("unused")
public final class LeaderboardClickListener implements View.OnClickListener {
    public LeaderboardClickListener(TopMenuFragment fragment) {
    }
    
	@Override
	public final void onClick(View v) {
		// Both the intent and the start call use the clicked view's context, which must be able to
		// start activities.
		Intent intent = new Intent(v.getContext(), LeaderboardActivity.class);
		Context context = v.getContext();
		context.startActivity(intent);
	}
}
