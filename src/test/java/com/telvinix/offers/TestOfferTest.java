/*
 * Drives the test offer screen through the game. openCatalog asks OffersManager to open the
 * catalog with either a currency app id or an item id. It checks that the launcher started
 * TestOfferActivity for a result and builds that activity from the same intent. After a button
 * click, returnResult passes the screen's result code and intent back to the launcher, and
 * GameOutput is awaited for the OnOfferInstalled line the game receives.
 */
package com.telvinix.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.telvinix.game.GameOutput;
import com.telvinix.game.GameTestRunner;
import com.telvinix.game.MainActivity;
import com.telvinix.offers.manager.OffersManager;
import com.telvinix.offers.manager.TestOfferActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

@RunWith(GameTestRunner.class)
public class TestOfferTest {

	/** Opens the catalog from the game and returns the test offer screen it started. */
	private static TestOfferActivity openCatalog(MainActivity launcher, boolean currency, String id) {
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("isCurrency", Boolean.toString(currency));
		// The id goes under "appId" when currency is true and under "itemId" otherwise, so the key
		// always agrees with the isCurrency flag.
		parameters.put(currency ? "appId" : "itemId", id);
		OffersManager.openCatalog(parameters);
		// Idling the main looper runs what openCatalog posted, so the start request is recorded
		// before it is peeked.
		shadowOf(Looper.getMainLooper()).idle();
		// Peek rather than get: the request stays queued so returnResult can take it later and
		// pair it with the screen's result.
		ShadowActivity.IntentForResult started = shadowOf(launcher).peekNextStartedActivityForResult();
		assertEquals(TestOfferActivity.class.getName(), started.intent.getComponent().getClassName());
		return Robolectric.buildActivity(TestOfferActivity.class, started.intent).setup().get();
	}

	/** Hands the screen's result back to the launcher, as Android does when it finishes. */
	private static void returnResult(MainActivity launcher, TestOfferActivity offer) {
		// Taking the request removes it, so each openCatalog call is matched by one returnResult.
		ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
		shadowOf(launcher).receiveResult(started.intent, shadowOf(offer).getResultCode(),
				shadowOf(offer).getResultIntent());
	}

	@Test
	public void earnedCoinsAndUnlockedChapterReachTheGame() throws Exception {
		MainActivity launcher = GameOutput.launch(null).get();
		TestOfferActivity offer = openCatalog(launcher, true, "coins_app");
		// A currency catalog hides the unlock button. With 25 typed in, the game line reports an
		// amount of 25.
		assertEquals(View.GONE, offer.findViewById(R.id.unlock_chapter_button).getVisibility());
		((EditText) offer.findViewById(R.id.editText1)).setText("25");
		offer.findViewById(R.id.earn_coins_button).performClick();
		assertTrue(offer.isFinishing());
		returnResult(launcher, offer);
		assertNotNull(GameOutput.await("OffersManager.OnOfferInstalled(coins_app, 25)", 5000));

		// The chapter path reports an amount of 1 with no text entered, as the awaited line shows.
		offer = openCatalog(launcher, false, "chapter_2");
		assertEquals(View.GONE, offer.findViewById(R.id.earn_coins_button).getVisibility());
		offer.findViewById(R.id.unlock_chapter_button).performClick();
		returnResult(launcher, offer);
		assertNotNull(GameOutput.await("OffersManager.OnOfferInstalled(chapter_2, 1)", 5000));
	}

	@Test
	public void emptyAmountKeepsTheScreenOpenAndGrantsNothing() throws Exception {
		MainActivity launcher = GameOutput.launch(null).get();
		TestOfferActivity offer = openCatalog(launcher, true, "coins_app");
		offer.findViewById(R.id.earn_coins_button).performClick();
		assertFalse(offer.isFinishing());
		// Idling lets any posted callback run before counting, so a count of zero means nothing
		// was sent, not that it had not arrived yet.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, GameOutput.count("OffersManager.OnOfferInstalled("));
	}
}
