/*
 * Checks two billing choices from game.xml. With Amazon, PurchaseManager.unlock ends in OnFail for
 * the item with code -1 and an empty map, and it also starts WaitActivity in a new task. With
 * WizQ, isPurchased answers false.
 */
package com.telvinix.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telvinix.WaitActivity;
import com.telvinix.game.GameOutput;
import com.telvinix.game.GameTestRunner;
import com.telvinix.game.MainActivity;
import com.telvinix.purchase.manager.PurchaseManager;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(GameTestRunner.class)
public class AmazonWizQPurchaseTest {

	@Test
	public void unlockShowsTheWaitingScreenThatClosesAndEndsInFail() throws Exception {
		MainActivity activity = GameOutput.launch(
				"<settings><download enabled=\"false\"/><billing name=\"Amazon\"/></settings>").get();
		PurchaseManager.unlock(Collections.singletonMap("purchaseId", "sword"));
		assertNotNull(GameOutput.await("PurchaseManager.OnFail(sword, -1, {})", 5000));

		// The started intent is read after the fail line has arrived, so the test checks the wait
		// screen that unlock asked for even though the answer is already in.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WaitActivity.class.getName(), intent.getComponent().getClassName());
		// Only FLAG_ACTIVITY_NEW_TASK is masked, so any other flags on the intent do not affect
		// the check.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// The store answered before the screen came up: it closes as soon as it is created.
		assertTrue(Robolectric.buildActivity(WaitActivity.class, intent).setup().get().isFinishing());
	}

	@Test
	public void wizQWithoutItsOverrideAnswersNotPurchased() throws Exception {
		GameOutput.launch("<settings><download enabled=\"false\"/><billing name=\"WizQ\"/></settings>");
		assertEquals(false, PurchaseManager.isPurchased("sword"));
	}
}
