// Stand-in for Google's GameHelper, the sign-in helper for Google Play games (used in this package
// without an import). It connects to the games stand-in (com.google.android.gms.games.Games): a
// connection succeeds only when a test's own call has signed a player in there, otherwise it fails.
// Either way the listener hears of it later, posted to the main looper. Sign-in resolution results
// come back with request code 9001.
package com.telvinix.playservices;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.plus.Plus;

import java.util.ArrayList;

public class GameHelper {
	static final int RC_RESOLVE = 9001;

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	/** Why the last sign-in failed: the result code of the sign-in resolution. */
	public static class SignInFailureReason {
		private final int mActivityResultCode;

		SignInFailureReason(int activityResultCode) {
			mActivityResultCode = activityResultCode;
		}

		public int getActivityResultCode() {
			return mActivityResultCode;
		}
	}

	private final GoogleApiClient mClient = new GoogleApiClient() {
		public boolean isConnected() {
			return mConnected;
		}
	};
	private GameHelperListener mListener;
	private boolean mConnectOnStart = true;
	private boolean mConnecting = false;
	private boolean mConnected = false;
	private SignInFailureReason mSignInError;

	public GameHelper(Activity activity, int clientsToUse) {
	}

	/**
	 * The limit is ignored here; Google's GameHelper caps automatic sign-in attempts.
	 */
	public void setMaxAutoSignInAttempts(int max) {
	}

	public void setConnectOnStart(boolean connectOnStart) {
		mConnectOnStart = connectOnStart;
	}

	public void enableDebugLog(boolean enabled) {
	}

	public void setGamesApiOptions(Games.GamesOptions options) {
	}

	public void setPlusApiOptions(Plus.PlusOptions options) {
	}

	public void setup(GameHelperListener listener) {
		mListener = listener;
	}

	public GoogleApiClient getApiClient() {
		return mClient;
	}

	public boolean isSignedIn() {
		return mConnected;
	}

	public SignInFailureReason getSignInError() {
		return mSignInError;
	}

	/** No request notification ever starts the game here, so no request comes with a sign-in. */
	public ArrayList<GameRequest> getRequests() {
		return null;
	}

	/**
	 * Unlike GameHelper, nothing checks that setup came first.
	 */
	public void onStart(Activity activity) {
		if (mConnectOnStart) {
			connect();
		}
	}

	public void onStop() {
		disconnect();
	}

	public void beginUserInitiatedSignIn() {
		// When already signed in, no listener call follows here; GameHelper calls
		// onSignInSucceeded again.
		connect();
	}

	public void reconnectClient() {
		mConnected = false;
		connect();
	}

	public void disconnect() {
		mConnected = false;
	}

	public void signOut() {
		mConnected = false;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode != RC_RESOLVE) {
			return;
		}
		if (resultCode == Activity.RESULT_OK || resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
			connect();
		} else {
			mSignInError = new SignInFailureReason(resultCode);
			mListener.onSignInFailed();
		}
	}

	/** Connects once at a time; the service has a player only when a test signed one in. */
	private void connect() {
		if (mConnected || mConnecting) {
			return;
		}
		mConnecting = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mConnecting = false;
				if (Games.Players.getCurrentPlayer(mClient) != null) {
					mConnected = true;
					mSignInError = null;
					mListener.onSignInSucceeded();
				} else {
					mSignInError = new SignInFailureReason(Activity.RESULT_CANCELED);
					mListener.onSignInFailed();
				}
			}
		});
	}
}
