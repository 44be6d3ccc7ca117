/*
 * Opens GetStartedActivity from the clicked view's context, then finishes the EntryActivity it was
 * built with, so that screen leaves the back stack.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telbevio.sdk.activity.EntryActivity;
import com.telbevio.sdk.activity.GetStartedActivity;

public class GetStartedNavigator {

	public final EntryActivity activity;

	public GetStartedNavigator(final EntryActivity activity) {
		this.activity = activity;
	}

	public void openGetStarted(final View view) {
		final Context context = view.getContext();
		final Intent intent = new Intent(context, GetStartedActivity.class);
		context.startActivity(intent);
		this.activity.finish();
	}
}
