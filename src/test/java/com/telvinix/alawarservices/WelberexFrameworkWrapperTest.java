/*
 * Checks that an offer completed in the offer library reaches the game as an onOfferComplete line
 * whose amount comes from the tier id. The numeric tier "5" arrives as amount 5, and the third
 * value in the game's line is empty.
 */
package com.telvinix.alawarservices;

import static org.junit.Assert.assertNotNull;

import com.telvinix.game.GameOutput;
import com.telvinix.game.GameTestRunner;
import com.welberex.offerlib.WelberexFramework;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(GameTestRunner.class)
public class WelberexFrameworkWrapperTest {

	@Test
	public void completedOfferReachesTheGameWithItsTierAsAmount() throws Exception {
		GameOutput.launch("<settings><download enabled=\"false\"/><welberex_framework/></settings>");
		WelberexFramework.completeOffer("offer-1", "5", "Five coins");
		assertNotNull(GameOutput.await("WelberexFrameworkWrapper.onOfferComplete(offer-1, 5, )", 5000));

		// A tier id that is not a number counts as 1.
		WelberexFramework.completeOffer("offer-2", "gold", "Gold");
		assertNotNull(GameOutput.await("WelberexFrameworkWrapper.onOfferComplete(offer-2, 1, )", 5000));
	}
}
