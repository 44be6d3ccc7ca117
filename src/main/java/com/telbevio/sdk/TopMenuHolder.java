/*
 * Holds the parts of the top menu: the action bar, the inflater, the avatar, the title and the
 * get-started views, plus the navigator that get-started clicks go to. bindViews finds the
 * get-started views by resource name and wires the button; loadImage fills the avatar.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telbevio.sdk.ui.PendingImageView;

public final class TopMenuHolder {

	public ActionBar				actionBar;
	public GetStartedNavigator		callback;
	public LayoutInflater			inflater;
	public PendingImageView		avatar;
	public TextView				title;
	public View					getStartedTitle;
	public View					getStartedButton;

	public boolean					loaded	= false;

	public TopMenuHolder(final ActionBar actionBar, final LayoutInflater inflater) {
		this.actionBar = actionBar;
		this.inflater = inflater;
	}

	public void bindViews(final View customView) {
		final Context context = customView.getContext();
		this.getStartedTitle = customView.findViewById(SdkUtils.getIdResourceId(
			context,
			"top_menu_get_started_title"));
		this.getStartedButton = customView.findViewById(SdkUtils.getIdResourceId(
			context,
			"topMenuGetStarted"));

		this.getStartedButton.setOnClickListener(new GetStartedClickListener(this));
		// The button starts disabled, and a click does nothing until callback is set, because the
		// listener reads it only when clicked.
		this.getStartedButton.setEnabled(false);
	}

	public final void loadImage(final String imageUrl) {
		// A null or empty URL shows the bundled "user" drawable; avatar must be assigned before
		// this call, since bindViews does not set it.
		if (imageUrl == null || imageUrl.isEmpty()) {
			final Context context = this.avatar.getContext();
			Drawable userIcon = context.getResources().getDrawable(
				SdkUtils.getAppResourceId(
					context,
					"drawable",
					"user"));
			this.avatar.setImageDrawable(userIcon);
		}
		else {
			this.avatar.setImgUrl(imageUrl);
		}
	}
}
