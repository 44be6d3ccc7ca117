/*
 * Exercises the Facebook wrapper against a test session whose graph data is the JSON object
 * mGraph. The wrapper covers login, logout, user info, sharing, wall posts, request dialogs and
 * publish permission. Each test launches with the sender flag written into game.xml. It then waits
 * for the success, error or FacebookCallback lines that the game prints.
 */
package com.telvinix.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;

import com.facebook.Session;
import com.telvinix.game.GameOutput;
import com.telvinix.game.GameTestRunner;
import com.telvinix.tools.TelvinixTools;


import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(GameTestRunner.class)
public class ShareToFacebookTest {
	/**
	 * The %s takes true or false for the sender attribute, and launch fills it in.
	 */
	private static final String GAME_XML = "<settings><download enabled=\"false\"/><facebook sender=\"%s\"/></settings>";

	/**
	 * The data the test session answers from: "me" holds the profile, and shared posts are added
	 * under "me/feed". Its monitor is also what the slow-server test holds.
	 */
	private JSONObject mGraph;

	@Before
	public void signOut() throws Exception {
		// Clearing both the test sign-in and the active session makes each test start logged out.
		Session.signInForTest(null);
		Session.setActiveSession(null);
		mGraph = new JSONObject("{\"me\": {\"id\": \"4711\", \"name\": \"Ann Drake\", \"birthday\": \"01/02/1990\","
				+ " \"picture\": {\"data\": {\"url\": \"http://127.0.0.1/ann.png\"}}}}");
	}

	private ShareToFacebook launch(boolean sender) throws Exception {
		// String.format turns the boolean into "true" or "false" inside the sender attribute.
		GameOutput.launch(String.format(GAME_XML, sender));
		return TelvinixTools.getTelvinixToolsInstance().getWrapperInstance(ShareToFacebook.class);
	}

	/** Launches with the sender on, and logs the signed-in user in. */
	private ShareToFacebook loggedIn() throws Exception {
		ShareToFacebook facebook = launch(true);
		Session.signInForTest(mGraph);
		// The user is signed in before login is called, so the login succeeds. The helper waits
		// for the facebook_login success line before returning.
		facebook.login();
		assertNotNull(GameOutput.await("TelvinixTools.onSuccessResponseCallback(facebook_login", 5000));
		return facebook;
	}

	@Test
	public void loginWithNobodySignedInReportsTheFailure() throws Exception {
		launch(true).login();
		assertNotNull(GameOutput.await("TelvinixTools.onErrorResponseCallback(facebook_login", 5000));
		// The login error is reported, and no OnLoginSuccessful line appears at all.
		assertEquals(0, GameOutput.count("OnLoginSuccessful"));
	}

	@Test
	public void signedInUserLogsInAndOut() throws Exception {
		ShareToFacebook facebook = loggedIn();
		assertNotNull(GameOutput.await("FacebookCallback.OnLoginSuccessful(", 5000));
		assertTrue(facebook.isLoggedIn());
		// Right after login the wrapper already reports publish permission as granted.
		assertTrue(facebook.checkPublishPermishion());

		facebook.logout();
		assertNotNull(GameOutput.await("FacebookCallback.OnLogoutSuccessful(", 5000));
		assertFalse(facebook.isLoggedIn());
	}

	@Test
	public void getUserInfoLogsInFirstAndReportsTheUser() throws Exception {
		ShareToFacebook facebook = launch(true);
		Session.signInForTest(mGraph);
		// No login has been done here, so the success line proves getUserInfo logs in on its own.
		// The line carries the id, name and avatar_url fields taken from mGraph.
		facebook.getUserInfo();
		String line = GameOutput.await("TelvinixTools.onSuccessResponseCallback(get_user_info", 5000);
		assertNotNull(line);
		assertTrue(line, line.contains("id=4711") && line.contains("name=Ann Drake")
				&& line.contains("avatar_url=http://127.0.0.1/ann.png"));
	}

	@Test
	public void getUserInfoWithNobodySignedInReportsAnError() throws Exception {
		launch(true).getUserInfo();
		assertNotNull(GameOutput.await("TelvinixTools.onErrorResponseCallback(get_user_info", 5000));
	}

	@Test
	public void shareAsksForPublishPermissionThenPosts() throws Exception {
		ShareToFacebook facebook = launch(true);
		Session.signInForTest(mGraph);
		facebook.share("Dragon slain", 7);
		assertNotNull(GameOutput.await("FacebookCallback.onFacebookShared(7", 5000));
		// The posted message is stored as the first entry in the "data" array under "me/feed" of
		// mGraph.
		assertEquals("Dragon slain", mGraph.getJSONObject("me/feed").getJSONArray("data").getJSONObject(0).getString("message"));
		assertEquals(1, GameOutput.count("onFacebookShared("));

		// The service refuses the same status again: that post is not reported as shared.
		facebook.share("Dragon slain", 8);
		assertNull(GameOutput.await("FacebookCallback.onFacebookShared(8", 1000));
		// The second post was never stored, so the feed still holds exactly one entry.
		assertEquals(1, mGraph.getJSONObject("me/feed").getJSONArray("data").length());
	}

	@Test
	public void wallPostLeavesTheMainThreadFree() throws Exception {
		ShareToFacebook facebook = loggedIn();

		// A slow server: the graph answers no request for three seconds.
		final CountDownLatch held = new CountDownLatch(1);
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (mGraph) {
					// The latch opens only once this thread holds the monitor of mGraph, so the
					// wall post below starts while the graph is blocked.
					held.countDown();
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
					}
				}
			}
		}).start();
		held.await();
		facebook.postToWall("Dragon slain", 7, false);
		long start = System.currentTimeMillis();
		shadowOf(Looper.getMainLooper()).idle();
		// Idling the looper must take under 1.5 s while the graph is blocked for 3 s, which holds
		// only if the request does not run on the main thread.
		assertTrue(System.currentTimeMillis() - start < 1500);
		// The 5 s wait outlasts the 3 s block, so the share still arrives once the lock is
		// released.
		assertNotNull(GameOutput.await("FacebookCallback.onFacebookShared(7", 5000));
	}

	@Test
	public void requestAfterTheTokenExpiredLogsInAgainAndRetries() throws Exception {
		ShareToFacebook facebook = loggedIn();

		// An expired session forces the next request to log in again. The success line with the id
		// then shows the request was retried after that login.
		Session.getActiveSession().expireForTest();
		facebook.getUserInfo();
		String line = GameOutput.await("TelvinixTools.onSuccessResponseCallback(get_user_info", 5000);
		assertNotNull(line);
		assertTrue(line, line.contains("id=4711"));
	}

	@Test
	public void requestsDialogWithAnExpiredSessionLogsInAgainAndRetries() throws Exception {
		ShareToFacebook facebook = loggedIn();

		Session.getActiveSession().expireForTest();
		facebook.sendRequests("invite", "Come and play", "Dragon Isle");
		// The retried dialog is shown with the new session; the stand-in's dialog then fails.
		assertNotNull(GameOutput.await("TelvinixTools.onErrorResponseCallback(invite", 5000));
	}

	@Test
	public void permissionRequestAnswersOnce() throws Exception {
		ShareToFacebook facebook = loggedIn();
		facebook.requestPublishPermission();
		assertNotNull(GameOutput.await("TelvinixTools.onSuccessResponseCallback(publish_permission", 5000));

		facebook.logout();
		assertNotNull(GameOutput.await("FacebookCallback.OnLogoutSuccessful(", 5000));
		// Exactly one success and no error for publish_permission means the later logout does not
		// trigger a second answer to the earlier request.
		assertEquals(0, GameOutput.count("TelvinixTools.onErrorResponseCallback(publish_permission"));
		assertEquals(1, GameOutput.count("TelvinixTools.onSuccessResponseCallback(publish_permission"));
	}

	@Test
	public void withSenderOffNothingIsSent() throws Exception {
		ShareToFacebook facebook = launch(false);
		Session.signInForTest(mGraph);
		// Posting is explicitly allowed, so the sender flag alone is what stops both the share and
		// the wall post.
		facebook.allowPosting(true);
		facebook.share("Dragon slain", 7);
		facebook.postToWall("Dragon slain", 8, false);
		// The 300 ms wait only gives any queued work time to run, and its result is ignored. The
		// count and the missing "me/feed" key are the checks.
		GameOutput.await("FacebookCallback.onFacebookShared(", 300);
		assertEquals(0, GameOutput.count("onFacebookShared("));
		assertFalse(mGraph.has("me/feed"));
	}

	@Test
	public void withSenderOffLoginFailsAndTheShareDialogOpens() throws Exception {
		ShareToFacebook facebook = launch(false);
		Session.signInForTest(mGraph);
		facebook.login();
		assertNotNull(GameOutput.await("TelvinixTools.onErrorResponseCallback(facebook_login", 5000));

		PackageInfo app = new PackageInfo();
		app.packageName = "com.facebook.katana";
		// Registering a package of that name as installed makes the app appear present.
		// shareWithDialog then starts an activity in that package instead of showing a dialog.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
		facebook.shareWithDialog("Dragon Isle", "Dragon slain", "A dragon fell", "http://127.0.0.1/dragon.png",
				"4711", "http://127.0.0.1/");
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("com.facebook.katana", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getPackage());
	}
}
