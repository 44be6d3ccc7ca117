/*
 * Facebook session status callback for FbFragment. It logs every state change and passes an opened
 * session to FbFragment.onSessionOpened. Otherwise it only logs the exception, or an empty line
 * when there is none.
 */
package com.telbevio.sdk;

import android.util.Log;

import com.facebook.Session;
import com.facebook.SessionState;
import com.telbevio.sdk.social.fb.FbFragment;

public final class FbSessionCallback implements Session.StatusCallback {

	private FbFragment	fragment;

	private FbSessionCallback(final FbFragment fragment) {
		this.fragment = fragment;
	}

	public FbSessionCallback(final FbFragment fragment, final byte unused) {
		this(fragment);
	}

	@Override
	public final void call(final Session session, final SessionState state, 
	        final Exception exception) {
		Log.e("FbFragment", "state=" + state.toString());
		if (session.isOpened()) {
			FbFragment.onSessionOpened(this.fragment, session);
		}
		else {
			Log.e("FbFragment", (exception == null) ? "" : exception.toString());
		}
	}

}
