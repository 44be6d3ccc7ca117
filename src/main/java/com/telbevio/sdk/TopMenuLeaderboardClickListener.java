/*
 * Click listener that starts LeaderboardActivity with an explicit intent built from the clicked
 * view's context each time the view is clicked.
 */
package com.telbevio.sdk;

import android.content.Intent;
import android.view.View;

import com.telbevio.sdk.activity.LeaderboardActivity;
import com.telbevio.sdk.ui.TopMenu;

public final class TopMenuLeaderboardClickListener implements View.OnClickListener
{
	public TopMenuLeaderboardClickListener(TopMenu menu)
	{
	}

	@Override
	public final void onClick(View v)
	{
		final Intent i = new Intent(v.getContext(), LeaderboardActivity.class);
		v.getContext().startActivity(i);
	}
}
