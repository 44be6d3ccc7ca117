/*
 * Checks that sendmail starts a chooser wrapping a send intent. Its subject is the first argument,
 * and its text is the format string with both %s replaced by store search links.
 */
package com.telvinix.tellafriend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.telvinix.game.GameOutput;
import com.telvinix.game.GameTestRunner;
import com.telvinix.tools.TelvinixTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(GameTestRunner.class)
public class TellAFriendTest {

	@Test
	public void sendmailOffersAnEmailWithTheSubjectAndTheStoreLinks() throws Exception {
		GameOutput.launch(null);
		TelvinixTools.getTelvinixToolsInstance().getWrapperInstance(TellAFriendWrapper.class)
				.sendmail("Dragon Isle", "Play it: %s - more: %s");
		// Runs the work posted to the main looper, so the started activity can be read back before
		// the assertions.
		shadowOf(Looper.getMainLooper()).idle();
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("Dragon Isle", email.getStringExtra(Intent.EXTRA_SUBJECT));
		// The first %s becomes a search on the game's package name; the second becomes an apps
		// search on the publisher name, with spaces written as plus signs.
		assertEquals("Play it: https://play.google.com/store/search?q=com.welberex.dragonisle"
				+ " - more: https://play.google.com/store/search?q=Example+Games,+Inc.&c=apps",
				email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
	}
}
