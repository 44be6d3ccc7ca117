/*
 * Request callback that, on success and only when ProfileManager has a user id, copies the BarData
 * value into the bar and posts message -91 to the bar's handler; failures change nothing.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.ui.AbstractBar;

public final class BarDataListener implements RequestCallback {

	private AbstractBar	bar;

	private BarDataListener(final AbstractBar bar) {
		this.bar = bar;
	}

	public BarDataListener(final AbstractBar bar, final byte unused) {
		this(bar);
	}

	@Override
	public final void onSuccess(final BaseResponse response) {
		if (ProfileManager.getInstance().hasUserId()) {
			this.bar.value = ((BarData) response).getValue();
			this.bar.handler.sendEmptyMessage(-91);
		}
	}

	@Override
	public final void onFailure(final BaseResponse response) {
	}
}
