/*
 * Hidden developer menu. Fast taps on a view open a dialog that lists two API endpoints and checks
 * the current one. The choice goes to ServerUrlChoiceListener. The tap count and the time of the
 * last tap live in a ClickCounter stored as the view's tag.
 */
package com.telbevio.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.Arrays;

public final class DeveloperZoneClickListener implements View.OnClickListener {

	public DeveloperZoneClickListener(final TopMenuHolder holder) {
	}

	// Ten quick clicks in a row open the server selection dialog.
	@Override
	public final void onClick(final View v) {
		// Precondition: the view's tag must already hold a ClickCounter.
		final ClickCounter counter = (ClickCounter) v.getTag();
		final long now = System.currentTimeMillis();
		// Only a tap within 300 ms of the previous one adds to the count; a slower tap adds
		// nothing but keeps the count already reached.
		counter.count += (now - counter.lastClick < 300) ? 1 : 0;
		counter.lastClick = now;
		if (counter.count >= 10) {
			counter.count = 0;

			final Context context = v.getContext();
			final AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(SdkUtils.getStringResource(context, "eb_developer_zone"));

			final String[] urlchoice = new String[] {
				"http://api.service.example",
				"http://apitmp-dev.service.example"
				};

			final String currentEndpoint = RequestManager.getEndpoint();
			// indexOf gives -1 when the current endpoint is not in the list, so no item starts
			// checked; one listener both tracks checks and handles the positive button.
			final int currentIndex = Arrays.asList(urlchoice).indexOf(currentEndpoint);
			final ServerUrlChoiceListener choiceListener = new ServerUrlChoiceListener(currentIndex);
			builder.setSingleChoiceItems(urlchoice, currentIndex, choiceListener);
			builder.setCancelable(false);
			builder.setNegativeButton(
				SdkUtils.getStringResource(context, "eb_cancel_btn"),
				null);
			builder.setPositiveButton(
				SdkUtils.getStringResource(context, "eb_set_url_btn"),
				choiceListener);

			builder.create().show();
		}
	}
}
