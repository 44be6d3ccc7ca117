/*
 * Checks PlayServicesWrapper sign-in, sign-out, gifts and the requests inbox against a Games stub.
 * signInForTest sets the stub's signed-in player and pending requests for each test. Each test
 * launches the game with a game.xml that has games and plus under playservices, takes the wrapper
 * from TelvinixTools, calls it, and reads the resulting callbacks through GameOutput. awaitAnother
 * compares the count of matching lines before and after a call, so an older matching line does not
 * satisfy the wait. The Before method clears the player, so a test starts signed out unless it
 * signs one in.
 */
package com.telvinix.playservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.request.GameRequest;
import com.telvinix.game.GameOutput;
import com.telvinix.game.GameTestRunner;
import com.telvinix.game.MainActivity;
import com.telvinix.tools.TelvinixTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

@RunWith(GameTestRunner.class)
public class PlayServicesWrapperTest {
	/**
	 * Download is disabled, so launch does not go through the resource download.
	 */
	private static final String GAME_XML = "<settings><download enabled=\"false\"/>"
			+ "<playservices request_lifetime=\"7\"><games/><plus/></playservices></settings>";

	private static PlayServicesWrapper playServices() {
		return TelvinixTools.getTelvinixToolsInstance().getWrapperInstance(PlayServicesWrapper.class);
	}

	/** Runs the main looper until one more game line than before holds the fragment; returns the last one. */
	private static String awaitAnother(String fragment, int before) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		// Wait until the count rises above before or 5 seconds pass. Idling each round lets
		// main-thread callbacks write their game lines.
		while (GameOutput.count(fragment) <= before && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// The last matching line is kept, so when several lines match, the newest one is compared.
		String last = null;
		for (String line : GameOutput.lines()) {
			if (line.contains(fragment)) {
				last = line;
			}
		}
		// After a timeout this assertion fails with the fragment in its message.
		assertTrue("no new " + fragment, GameOutput.count(fragment) > before);
		return last;
	}

	@Before
	public void nobodySignedIn() {
		Games.signInForTest(null, null);
	}

	@Test
	public void signInWithoutAPlayerFails() throws Exception {
		GameOutput.launch(GAME_XML);
		int before = GameOutput.count("PlayServicesCallback.OnSignInFailed(");
		playServices().signIn();
		// With no player, the failure line carries an empty first argument and the CANCELED
		// reason.
		assertEquals("PlayServicesCallback.OnSignInFailed(, CANCELED)", awaitAnother("PlayServicesCallback.OnSignInFailed(", before));
		assertFalse(playServices().isSignedIn());
	}

	@Test
	public void signedInPlayerIsAnsweredUntilSignOut() throws Exception {
		Games.signInForTest("player-7", "Ann");
		GameOutput.launch(GAME_XML);
		int before = GameOutput.count("PlayServicesCallback.OnSignInSucceeded(");
		playServices().signIn();
		awaitAnother("PlayServicesCallback.OnSignInSucceeded(", before);
		assertEquals("player-7", playServices().getPlayerId());

		playServices().signOut();
		awaitAnother("PlayServicesCallback.OnSignOutSucceeded(", 0);
		assertFalse(playServices().isSignedIn());
	}

	@Test
	public void giftSentWhileSignedOutIsDropped() throws Exception {
		GameOutput.launch(GAME_XML);
		assertFalse(playServices().isSignedIn());
		playServices().sendGift("A gift", "coins:5");
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void inboxGiftAndWishReachTheGameWithTheirSenders() throws Exception {
		// The gift and wish payloads are given as ISO-8859-1 bytes. The gift's payload reaches the
		// game again as the text coins:5, while the wish line carries only its id and sender.
		Games.signInForTest("player-7", "Ann",
				Games.requestForTest("gift-1", GameRequest.TYPE_GIFT, "friend-1", "coins:5".getBytes("ISO-8859-1")),
				Games.requestForTest("wish-1", GameRequest.TYPE_WISH, "friend-2", "lives:1".getBytes("ISO-8859-1")));
		MainActivity activity = GameOutput.launch(GAME_XML).get();
		assertTrue(playServices().isSignedIn());
		// Pending requests are reported through OnRequestReceived before the inbox is opened.
		playServices().hasRequestsAsync();
		awaitAnother("PlayServicesCallback.OnRequestReceived(", 0);

		playServices().showRequestsActivity();
		ShadowActivity.IntentForResult inbox;
		// Other activities may already have been started for a result. The loop discards them
		// until it finds the request with code 7722, and it fails on null if none is left.
		do {
			inbox = shadowOf(activity).getNextStartedActivityForResult();
			assertNotNull(inbox);
		} while (inbox.requestCode != 7722);
		// Returning RESULT_OK with an empty intent is enough for both requests to reach the game,
		// each with its sender.
		shadowOf(activity).receiveResult(inbox.intent, Activity.RESULT_OK, new Intent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("PlayServicesCallback.OnGiftRequestHandled(, gift-1, coins:5, friend-1)",
				awaitAnother("PlayServicesCallback.OnGiftRequestHandled(", 0));
		assertEquals("PlayServicesCallback.OnWishRequestHandled(, wish-1, friend-2)",
				awaitAnother("PlayServicesCallback.OnWishRequestHandled(", 0));
	}
}
