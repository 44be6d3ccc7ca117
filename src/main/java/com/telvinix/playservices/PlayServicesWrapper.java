/*
 * Connects the game's Telvinix tool framework to Google Play Games and Google+ through a
 * GameHelper. init reads settings from an XML node, and onCreate builds and connects the helper.
 * The public methods submit scores, achievements and events, open Play screens, share, and send
 * gifts, wishes and quest claims, reporting outcomes to a PlayServicesCallback. Most of them check
 * isSignedIn and then run the API call on the main thread. Sign-in results arrive through the
 * GameHelperListener methods, and every activity result must pass through handleActivityResult so
 * the helper can finish sign-in resolution. mScope and mWriteLog only shape the helper if init
 * runs before the first onCreate.
 */
package com.telvinix.playservices;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestUpdateListener;
import com.google.android.gms.games.request.GameRequest;
import com.google.android.gms.games.request.GameRequestBuffer;
import com.google.android.gms.games.request.OnRequestReceivedListener;
import com.google.android.gms.games.request.Requests;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusShare;
import com.telvinix.TelvinixException;
import com.telvinix.Utils;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PlayServicesWrapper extends TelvinixWrapper implements GameHelper.GameHelperListener {

	/**
	 * Off the UI thread, this gets an OAuth token for the given account and scope, POSTs to the
	 * achievement reset endpoint and logs the response headers and body. Afterwards, on the UI
	 * thread, it reopens the achievements screen. Any failure is logged and swallowed, so
	 * onPostExecute still runs whether or not the reset worked.
	 */
	private class ResetterTask extends AsyncTask<Void, Void, Void> {
		public String mAccountName, mScope;
		public Context mContext;

		public ResetterTask(Context context, String name, String scope) {
			mContext = context;
			mAccountName = name;
			mScope = scope;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// getToken can block on the network, which is why this runs in doInBackground
				// rather than on the main thread.
				String accesstoken = GoogleAuthUtil.getToken(mContext, mAccountName, mScope);

				HttpClient client = new DefaultHttpClient();
				// The token travels as a query parameter, and the POST has no body.
				HttpPost post = new HttpPost("https://www.googleapis.com/games/v1management/achievements/reset?access_token=" + accesstoken);
				HttpResponse response = client.execute(post);
				Header[] headers = response.getAllHeaders();
				for (Header header : headers) {
					Log.e(TAG, "Header. Name: " + header.getName() + ", Value: " + header.getValue());
				}

				// HttpEntity reports -1 when the length is unknown, so bodies of unknown length
				// are still read; only an explicitly empty body is skipped.
				if (response.getEntity().getContentLength() != 0) {
					StringBuilder sb = new StringBuilder();
					try {
						BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()), 65728);
						String line = null;
						// readLine drops line terminators, so the logged body is all the lines
						// joined with no separators.
						while ((line = reader.readLine()) != null) {
							sb.append(line);
						}
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					Log.e(TAG, "FINAL RESULT: " + sb.toString());
				}
				Log.w(TAG, "Reset achievements done.");
			} catch (Exception e) {
				Log.e(TAG, "Failed to reset: " + e.getMessage(), e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// showAchievements checks sign-in again, so nothing opens if the player signed out
			// while the reset ran.
			showAchievements();
		}
	}

	/**
	 * Request code for Play screens whose results this class does not inspect; those results still
	 * pass through handleActivityResult and GameHelper.
	 */
	private static final int RC_UNUSED = 5001;
	private static final String TAG = "TelvinixGooglePlayWrapper";

	private static final String REQUEST_LIFETIME = "request_lifetime";

	private static final String WRITE_LOG = "write_log";
	private static final String TEST_ACCOUNT = "test_account";
	private static final int SHOW_QUESTS_ACTIVITY_CODE = 7822;
	private static final String GAMES = "games";
	private static final String PLUS = "plus";
	private PlayServicesCallback mCallback;
	private GameHelper mGameHelper;
	/**
	 * Allows one extra reconnect after a failed first sign-in resolution. It is cleared by a
	 * successful sign-in, by an explicit signIn call, or by the retry itself.
	 */
	private boolean mReconnectOnFirstLogin = true;
	/**
	 * Reports a completed quest to the game with its id, current milestone id, reward data decoded
	 * as UTF-8, and name. If any step throws, the stack trace is printed and the callback is not
	 * fired.
	 */
	private QuestUpdateListener mQuestUpdateListener = new QuestUpdateListener() {

		@Override
		public void onQuestCompleted(Quest quest) {
			Log.i(TAG, "Quest completed. " + quest.getName());
			try {
				String reward = new String(quest.getCurrentMilestone().getCompletionRewardData(), "UTF-8");

				// Re-decodes the name's default-charset bytes as ISO-8859-1, so each byte becomes
				// one char. On Android, where the default is UTF-8, an "é" arrives as two chars.
				String questName = new String(quest.getName().getBytes(), "ISO-8859-1");
				Log.i(TAG, "Reward: " + reward);
				mCallback.onQuestCompleted(quest.getQuestId(), quest.getCurrentMilestone().getMilestoneId(), reward, questName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	/**
	 * Lifetime passed to getSendIntent. It stays -1 when the request_lifetime attribute is absent
	 * or is not an integer.
	 */
	private int mRequestLifetime = -1;

	private OnRequestReceivedListener mRequestListener = new OnRequestReceivedListener() {

		@Override
		public void onRequestRemoved(String requestId) {

		}

		@Override
		public void onRequestReceived(GameRequest request) {
			// Only gift and wish requests notify the game, and the callback carries no request
			// details.
			if (request.getType() == GameRequest.TYPE_GIFT || request.getType() == GameRequest.TYPE_WISH) {
				mCallback.onRequestReceived();
			}
		}
	};
	/**
	 * Bitmask built by init and passed to the GameHelper constructor: bit 1 for a games child
	 * element, bit 2 for plus. With both children present it is 3.
	 */
	private int mScope = 0;

	private boolean mWriteLog = false;

	/**
	 * Account used by resetAchievements to obtain the token, unless a test_account attribute
	 * replaces it.
	 */
	private String mTestAccount = "tester@example.com";

	public PlayServicesWrapper(IGameActivity activity, TelvinixTools tools) {
		super(activity, tools);
		mCallback = new PlayServicesCallback(activity.getCallback(), tools.getId());
	}

	public String getPlayerId() {
		// Valid only after onCreate has created mGameHelper.
		return Games.Players.getCurrentPlayerId(mGameHelper.getApiClient());
	}

	public String getPlayerDisplayName() {
		String displayName = Games.Players.getCurrentPlayer(mGameHelper.getApiClient()).getDisplayName();
		String player = "";
		try {
			// Same byte-for-char re-decoding as quest names. If the charset is rejected, the empty
			// string is returned.
			player = new String(displayName.getBytes(), "ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return player;
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
		// A reconnect-required result drops the connection and reports sign-out before
		// request-specific handling. The helper still receives the result further down.
		if (resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
			mGameHelper.disconnect();
			mCallback.onSignOutSucceeded();
		}

		switch (requestCode) {
			case SHOW_REQUEST_ACTIVITY_CODE:
				// The inbox screen returns the requests the player acted on inside the intent, and
				// they are read only on RESULT_OK with data present.
				if (resultCode == Activity.RESULT_OK && intent != null) {
					ArrayList<GameRequest> requests = Games.Requests.getGameRequestsFromInboxResponse(intent);
					handleInboxRequests(requests);
				}
				break;
		}

		// GameHelper must see every result to complete RC_RESOLVE sign-in resolution. The retry
		// check comes after it, so the retry acts on the state the helper leaves behind.
		mGameHelper.onActivityResult(requestCode, resultCode, intent);
		// A failed first sign-in resolution gets one more connection attempt
		if (mReconnectOnFirstLogin && requestCode == GameHelper.RC_RESOLVE) {
			if (resultCode != Activity.RESULT_OK) {
				mReconnectOnFirstLogin = false;
				mGameHelper.reconnectClient();
			}
		}
		super.handleActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * Blocks on await until the load finishes, so it must not be called on the main thread. It
	 * returns true when either the gift buffer or the wish buffer is non-empty, and false when
	 * signed out or when no result arrives.
	 */
	public boolean hasRequests() {
		if (isSignedIn()) {
			boolean result = false;
			Requests.LoadRequestsResult res = getRequestsPendingResult().await();

			if (res != null) {
				GameRequestBuffer gifts = res.getRequests(GameRequest.TYPE_GIFT);
				GameRequestBuffer wishes = res.getRequests(GameRequest.TYPE_WISH);
				if (gifts != null && gifts.getCount() > 0) {
					result = true;
				} else if (wishes != null && wishes.getCount() > 0) {
					result = true;
				}
				// Buffers hold their data until released, so both are released whichever branch
				// was taken.
				releaseBuffers(gifts, wishes);
			}
			return result;
		} else {
			return false;
		}
	}

	/**
	 * This is the non-blocking form of hasRequests. It fires onRequestReceived only when gifts or
	 * wishes are pending, and it sends nothing for empty buffers or a null result.
	 */
	public void hasRequestsAsync() {
		getRequestsPendingResult().setResultCallback(new ResultCallback<Requests.LoadRequestsResult>() {

			@Override
			public void onResult(Requests.LoadRequestsResult result) {
				if (result != null) {
					GameRequestBuffer gifts = result.getRequests(GameRequest.TYPE_GIFT);
					GameRequestBuffer wishes = result.getRequests(GameRequest.TYPE_WISH);
					if ((gifts != null && gifts.getCount() > 0) || (wishes != null && wishes.getCount() > 0)) {
						mCallback.onRequestReceived();
					}
					releaseBuffers(gifts, wishes);
				}
			}
		});
	}

	/**
	 * Null-tolerant release of both buffers, shared by the blocking and asynchronous checks.
	 */
	private static void releaseBuffers(GameRequestBuffer gifts, GameRequestBuffer wishes) {
		if (gifts != null) {
			gifts.release();
		}
		if (wishes != null) {
			wishes.release();
		}
	}

	private PendingResult<Requests.LoadRequestsResult> getRequestsPendingResult() {
		// hasRequests and hasRequestsAsync share this query, so changing its arguments changes
		// both.
		return Games.Requests.loadRequests(mGameHelper.getApiClient(), 0, 3, 0);
	}

	public void incrementAchievement(final String key, final int steps) {
		if (isSignedIn()) {
			getGameActivity().getCallback().postToMainThread(new Runnable() {
				@Override
				public void run() {
					// key goes through Utils.getStringResource with the activity, and the result
					// is used as the achievement id. The same lookup is used for events, scores
					// and leaderboards.
					Games.Achievements.increment(mGameHelper.getApiClient(), Utils.getStringResource(getGameActivity().getActivity(), key), steps);
				}
			});
		}
	}

	public void setAchievementStep(final String key, final int steps) {
		if (isSignedIn()) {
			if (mWriteLog) {
				// %d matches the int steps, and the message is built only when logging is enabled.
				Log.d(TAG, String.format("Send achievement step '%s' with amount '%d'", key, steps));
			}
			getGameActivity().getCallback().postToMainThread(new Runnable() {
				@Override
				public void run() {
					Games.Achievements.setSteps(mGameHelper.getApiClient(), Utils.getStringResource(getGameActivity().getActivity(), key), steps);
				}
			});
		}
	}

	@Override
	public void init(Node node) throws TelvinixException {
		NamedNodeMap attributes = node.getAttributes();
		Node item = attributes.getNamedItem(WRITE_LOG);
		if (item != null) {
			mWriteLog = Boolean.parseBoolean(item.getNodeValue());
		}

		item = attributes.getNamedItem(TEST_ACCOUNT);
		if (item != null) {
			mTestAccount = item.getNodeValue();
		}

		item = attributes.getNamedItem(REQUEST_LIFETIME);
		if (item != null) {
			try {
				mRequestLifetime = Integer.parseInt(item.getNodeValue());
			} catch (NumberFormatException e) {
				Log.e(TAG, "Error with getting request's lifetime occured. Defualt value used.");
			}
		}

		NodeList list = node.getChildNodes();
		// Each child named games or plus ORs in its bit, and all other nodes, including text
		// nodes, are ignored. Repeating a child leaves the mask unchanged, because OR-ing the same
		// bit twice changes nothing.
		for (int i = 0; i < list.getLength(); i++) {
			Node n = list.item(i);
			String name = n.getNodeName();
			if (name.equals(GAMES)) {
				mScope = mScope | 1;
				if (mWriteLog) {
					Log.i(TAG, "Adding games API");
				}
			}
			if (name.equals(PLUS)) {
				mScope = mScope | 2;
				if (mWriteLog) {
					Log.i(TAG, "Adding plus API");
				}
			}
		}

	}

	public boolean isSignedIn() {
		return mGameHelper.isSignedIn();
	}

	@Override
	public void load() throws TelvinixException {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helper is built only once, so later onCreate calls keep the first scope and options
		// but still re-run setup and reconnect.
		if (mGameHelper == null) {
			mGameHelper = new GameHelper(getGameActivity().getActivity(), mScope);
			// Limits automatic sign-in to one attempt; after that, signIn must start it.
			mGameHelper.setMaxAutoSignInAttempts(1);
			mGameHelper.setConnectOnStart(true);
			mGameHelper.enableDebugLog(mWriteLog);
			mGameHelper.setGamesApiOptions(
					Games.GamesOptions.builder().setShowConnectingPopup(true).build());
			mGameHelper.setPlusApiOptions(Plus.PlusOptions.builder()
					.addActivityTypes("http://schemas.google.com/AddActivity", "http://schemas.google.com/CreateActivity").build());

		}

		// setup registers this wrapper as the listener, and it must precede reconnectClient so the
		// result of the connection reaches this object.
		mGameHelper.setup(this);
		mGameHelper.reconnectClient();
	}
	
	/**
	 * Shows an alert whose OK button finishes the activity. The second setPositiveButton call
	 * replaces the first, because a builder keeps one positive button. Since the alert is
	 * cancelable, Back dismisses it without finishing. Any exception is only logged.
	 */
	private void ShowDialog () {
		try {
			AlertDialog.Builder dlgAlert = new AlertDialog.Builder(getGameActivity().getActivity());
			
			dlgAlert.setMessage("You are using pirate version of the game!");
			dlgAlert.setTitle("Pirate version!");
			dlgAlert.setPositiveButton("OK", null);
			dlgAlert.setCancelable(true);

			dlgAlert.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							getGameActivity().getActivity().finish();
						}
					});

			dlgAlert.create().show();
		} catch (Exception e) {
			Log.d(TAG, "Error: " + e.toString());
		}
	}

	@Override
	public void onSignInFailed() {
		// reason stays empty when the helper recorded no sign-in error.
		String reason = "";
		if (mGameHelper.getSignInError() != null) {
			// Named reasons cover cancel, license failure and misconfiguration; the last two also
			// show the dialog. Any other code is sent as its decimal string, e.g. "10004".
			switch (mGameHelper.getSignInError().getActivityResultCode()) {
				case Activity.RESULT_CANCELED:
					reason = "CANCELED";
					break;
				case GamesActivityResultCodes.RESULT_LICENSE_FAILED:
					reason = "LICENSE_CHECK_FAILED";
					ShowDialog();
					break;
				case GamesActivityResultCodes.RESULT_APP_MISCONFIGURED:
					reason = "RESULT_APP_MISCONFIGURED";
					ShowDialog();
					break;
				default:
					reason = String.valueOf(mGameHelper.getSignInError().getActivityResultCode());
					break;
			}
		}
		Log.d(TAG, "Failed: " + reason);
		mCallback.onSignInFailed(reason);
	}

	@Override
	public void onSignInSucceeded() {
		// Listeners are registered on each success, including the replay from signIn when already
		// signed in.
		mReconnectOnFirstLogin = false;
		mCallback.onSignInSucceeded();
		Games.Requests.registerRequestListener(mGameHelper.getApiClient(), mRequestListener);
		Games.Quests.registerQuestUpdateListener(mGameHelper.getApiClient(), mQuestUpdateListener);
		// Requests that GameHelper already holds are delivered through the same path as inbox
		// results.
		if (mGameHelper.getRequests() != null && mGameHelper.getRequests().size() > 0) {
			handleInboxRequests(mGameHelper.getRequests());
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Forwards the start event so the helper can connect, since connect-on-start was enabled
		// in onCreate.
		mGameHelper.onStart(getGameActivity().getActivity());
	}

	@Override
	public void onStop() {
		super.onStop();
		mGameHelper.onStop();
	}

	public void sendGift(String requestDescription, String payload) {
		if (isSignedIn()) {
			showGiftsActivity(false, requestDescription, payload);
		}
	}

	public void share(final String text) {
		if (isSignedIn()) {
			final PlusShare.Builder builder = new PlusShare.Builder(getGameActivity().getActivity());
			builder.setType("text/plain");
			// The shared link points to this app's store page, built from the package name.
			String storeUrl = "https://play.google.com/store/apps/details?id=" + getGameActivity().getActivity().getPackageName();
			builder.setContentUrl(Uri.parse(storeUrl));
			builder.setText(text);
			if (mWriteLog) {
				Log.i(TAG, "Sharing " + storeUrl);
			}
			getGameActivity().getCallback().postToMainThread(new Runnable() {
				@Override
				public void run() {
					getGameActivity().getActivity().startActivityForResult(builder.getIntent(), RC_UNUSED);
				}
			});
		}
	}

	public void shareImage(String text, String imageUri) {
		if (isSignedIn()) {
			final PlusShare.Builder builder = new PlusShare.Builder(getGameActivity().getActivity());
			Uri uri = Uri.parse(imageUri);
			ContentResolver resolver = getGameActivity().getActivity().getContentResolver();
			// The MIME type comes from the content resolver for the given URI, so the URI must be
			// one the resolver can describe.
			String mime = resolver.getType(uri);
			builder.setText(text);
			builder.addStream(uri);
			builder.setType(mime);
			if (mWriteLog) {
				Log.i(TAG, "Sharing " + imageUri);
			}
			getGameActivity().getCallback().postToMainThread(new Runnable() {
				@Override
				public void run() {
					getGameActivity().getActivity().startActivityForResult(builder.getIntent(), RC_UNUSED);
				}
			});
		}
	}

	public void showAchievements() {
		if (isSignedIn()) {
			if (mWriteLog) {
				Log.i(TAG, "Showing achievements");
			}
			getGameActivity().getCallback().postToMainThread(new Runnable() {
				@Override
				public void run() {
					getGameActivity().getActivity().startActivityForResult(Games.Achievements.getAchievementsIntent(mGameHelper.getApiClient()), RC_UNUSED);
				}
			});
		}
	}

	public void showLeaderboard(final String id) {
		if (isSignedIn()) {
			if (mWriteLog) {
				Log.i(TAG, "Showing " + id + " leaderboard");
			}
			getGameActivity().getCallback().postToMainThread(new Runnable() {
				@Override
				public void run() {
					getGameActivity().getActivity().startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGameHelper.getApiClient(),
							Utils.getStringResource(getGameActivity().getActivity(), id)), RC_UNUSED);
				}
			});
		}
	}

	public void showLeaderboards() {
		if (isSignedIn()) {
			if (mWriteLog) {
				Log.i(TAG, "Showing leaderboards");
			}
			getGameActivity().getCallback().postToMainThread(new Runnable() {
				@Override
				public void run() {
					getGameActivity().getActivity().startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGameHelper.getApiClient()), RC_UNUSED);
				}
			});
		}

	}

	public void showQuestsActivity() {
		if (isSignedIn()) {
			final Activity activity = getGameActivity().getActivity();
			// Uses runOnUiThread directly instead of the callback's postToMainThread, because the
			// intent and the activity launch both need the UI thread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Intent intent = Games.Quests.getQuestsIntent(mGameHelper.getApiClient(), new int[] {
							3, 4, 101, 102, 2, 1 });

					activity.startActivityForResult(intent, SHOW_QUESTS_ACTIVITY_CODE);
				}
			});

		}
	}

	public void showRequestsActivity() {
		if (isSignedIn()) {
			final Activity activity = getGameActivity().getActivity();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Intent intent = Games.Requests.getInboxIntent(mGameHelper.getApiClient());
					// This request code is the one handleActivityResult checks to read the
					// returned requests.
					activity.startActivityForResult(intent, SHOW_REQUEST_ACTIVITY_CODE);
				}
			});

		}
	}

	public void signIn() {
		if (mGameHelper != null) {
			// When already signed in, success is replayed at once, which re-registers listeners
			// and re-delivers held requests.
			if (isSignedIn()) {
				onSignInSucceeded();
			} else {
				mGameHelper.beginUserInitiatedSignIn();
			}
			// Cleared on both paths, so a failed resolution after an explicit sign-in gets no
			// automatic retry.
			mReconnectOnFirstLogin = false;
		}
	}

	public void signOut() {
		mGameHelper.signOut();
		// Success is reported right after signOut is called, without waiting for any result.
		mCallback.onSignOutSucceeded();
	}

	public void submitEvent(final String key, final int amount) {
		if (isSignedIn()) {
			Log.i(TAG, "Submit event: " + key + " " + amount);
			getGameActivity().getCallback().postToMainThread(new Runnable() {
				@Override
				public void run() {
					Games.Events.increment(mGameHelper.getApiClient(), Utils.getStringResource(getGameActivity().getActivity(), key), amount);
				}
			});
		}
	}

	public void submitScore(final String key, final int score) {
		if (isSignedIn()) {
			Log.i(TAG, "Submit score: " + key + " " + score);
			getGameActivity().getCallback().postToMainThread(new Runnable() {
				@Override
				public void run() {
					Games.Leaderboards.submitScore(mGameHelper.getApiClient(), Utils.getStringResource(getGameActivity().getActivity(), key), score);
				}
			});
		}
	}

	public void unlockAchievement(final String key) {
		if (isSignedIn()) {
			Log.i(TAG, "Unlock achievement: " + key);
			getGameActivity().getCallback().postToMainThread(new Runnable() {
				@Override
				public void run() {
					Games.Achievements.unlock(mGameHelper.getApiClient(), Utils.getStringResource(getGameActivity().getActivity(), key));
				}
			});
		}
	}

	public void wishGift(String requestDescription, String payload) {
		if (isSignedIn()) {
			showGiftsActivity(true, requestDescription, payload);
		}
	}

	/**
	 * Decoding the payload as ISO-8859-1 maps each byte to one char, mirroring the encoding in
	 * showGiftsActivity. Gifts report id, payload and sender, wishes report id and sender only,
	 * and other types are dropped. If decoding fails, data stays empty.
	 */
	private void handleInboxRequests(ArrayList<GameRequest> requests) {
		if (requests != null) {
			for (GameRequest request : requests) {
				final String requestId = request.getRequestId();
				String data = "";
				String senderId = request.getSender().getPlayerId();
				try {
					data = new String(request.getData(), "ISO-8859-1");
				} catch (UnsupportedEncodingException e) {
				}

				if (request.getType() == GameRequest.TYPE_GIFT) {
					mCallback.onGiftRequestHandled(requestId, data, senderId);
				} else if (request.getType() == GameRequest.TYPE_WISH) {
					mCallback.onWishRequestHandled(requestId, senderId);
				}
			}
		}
	}

	public void acceptRequest(final String requestId) {
		getGameActivity().getCallback().postToMainThread(new Runnable() {
			@Override
			public void run() {
				ArrayList<String> requests = new ArrayList<String>();
				requests.add(requestId);
				// Accepts exactly one request, wrapped in a single-element list; the result is not
				// observed.
				Games.Requests.acceptRequests(mGameHelper.getApiClient(), requests);
			}
		});
	}

	public void claimQuest(final String questId, final String milestoneId) {
		getGameActivity().getCallback().postToMainThread(new Runnable() {
			@Override
			public void run() {
				Games.Quests.claim(mGameHelper.getApiClient(), questId, milestoneId);
			}
		});
	}

	private static final int SHOW_REQUEST_ACTIVITY_CODE = 7722;

	private static final int GIFT_REQUEST_ACTIVITY_CODE = 4722;

	/**
	 * The payload is encoded as ISO-8859-1 so it survives the round trip through
	 * handleInboxRequests byte for byte; chars above U+00FF become '?'. The request icon is the
	 * drawable named "icon", and the lifetime comes from init.
	 */
	private void showGiftsActivity(boolean isWish, String requestDescription, String payload) {
		final Activity activity = getGameActivity().getActivity();
		final boolean wishAction = isWish;
		final String request = requestDescription;
		final String requestPayload = payload;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				byte[] data = null;
				try {
					data = requestPayload.getBytes("ISO-8859-1");
				} catch (UnsupportedEncodingException e) {
					data = "".getBytes();
				}
				Intent intent = Games.Requests.getSendIntent(mGameHelper.getApiClient(), wishAction ? GameRequest.TYPE_WISH : GameRequest.TYPE_GIFT, data,
						mRequestLifetime, BitmapFactory.decodeResource(activity.getResources(), Utils.getResourceId(activity, "drawable", "icon")), request);
				activity.startActivityForResult(intent, GIFT_REQUEST_ACTIVITY_CODE);
			}
		});
	}

	public void resetAchievements() {
		if (isSignedIn()) {
			// The games OAuth scope requested for the token in ResetterTask.
			String scopes = "oauth2:https://www.googleapis.com/auth/games";
			// The task ends by reopening the achievements screen, so the player sees the reset
			// state.
			new ResetterTask(getGameActivity().getActivity(), mTestAccount, scopes).execute();
		}
	}

}
