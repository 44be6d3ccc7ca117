/*
 * Forwards clicks on the get-started button to the holder's navigator, which is read at click
 * time; the click does nothing while it is null.
 */
package com.telbevio.sdk;

import android.view.View;

final class GetStartedClickListener implements View.OnClickListener {

	private TopMenuHolder	holder;

	GetStartedClickListener(final TopMenuHolder owner) {
		this.holder = owner;
	}

	@Override
	public final void onClick(final View v) {
		if (this.holder.callback != null) {
			this.holder.callback.openGetStarted(v);
		}
	}
}
