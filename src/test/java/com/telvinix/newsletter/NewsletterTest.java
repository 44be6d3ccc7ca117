/*
 * Checks that the newsletter wrapper's subscribe call starts the SubscriberActivity, and that this
 * screen shows the product name. The started intent is taken from the shadow application and used
 * to build and set up that screen.
 */
package com.telvinix.newsletter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinix.game.GameOutput;
import com.telvinix.game.GameTestRunner;
import com.telvinix.tools.TelvinixTools;
import com.welberex_utils.WelberexSubscriber.SubscriberActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(GameTestRunner.class)
public class NewsletterTest {

	@Test
	public void subscribeOpensTheSubscriptionScreenWithTheProductName() throws Exception {
		GameOutput.launch(null);
		TelvinixTools.getTelvinixToolsInstance().getWrapperInstance(NewsletterWrapper.class).subscribe();
		// subscribe starts the activity from a task on the main looper, so the intent is only
		// recorded after idling.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SubscriberActivity.class.getName(), intent.getComponent().getClassName());
		SubscriberActivity screen = Robolectric.buildActivity(SubscriberActivity.class, intent).setup().get();
		// The first child of the content view is expected to be the TextView holding the product
		// name.
		TextView name = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Dragon Isle", name.getText().toString());
	}
}
