/*
 * Request callback that hides its bar through AbstractBar.hide once the request succeeds; a failed
 * request leaves the bar as it is.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.ui.AbstractBar;

public final class BarHideListener implements RequestCallback {

	private AbstractBar	bar;

	private BarHideListener(final AbstractBar bar) {
		this.bar = bar;
	}

	public BarHideListener(final AbstractBar bar, final byte unused) {
		this(bar);
	}

	@Override
	public final void onSuccess(final BaseResponse response) {
		AbstractBar.hide(this.bar);
	}

	@Override
	public final void onFailure(final BaseResponse response) {
	}
}
