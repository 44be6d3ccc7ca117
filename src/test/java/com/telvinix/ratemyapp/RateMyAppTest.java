/*
 * Checks RateMyApp's prompt. ask calls rateMyApp with a header, a text and three button labels,
 * expects RateMyAppActivity to be started, and builds that screen from the intent. nextStarted
 * idles the main looper before taking the next started intent, so it returns null when a call
 * started nothing. The tests show that rating or declining stops further prompts and that Later
 * keeps them coming. With type kindle, the rate button opens a store web link.
 */
package com.telvinix.ratemyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.telvinix.game.GameOutput;
import com.telvinix.game.GameTestRunner;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.wrappers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(GameTestRunner.class)
public class RateMyAppTest {

	private static RateMyApp start(String gameXml) throws Exception {
		GameOutput.launch(gameXml);
		return TelvinixTools.getTelvinixToolsInstance().getWrapperInstance(RateMyApp.class);
	}

	/** The next activity that was started, or null. */
	private static Intent nextStarted() {
		shadowOf(Looper.getMainLooper()).idle();
		// Starts are read from the application's shadow. Taking one removes it, so each call sees
		// only newer starts.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Asks for a rating and shows the screen that it opens. */
	private static RateMyAppActivity ask(RateMyApp rateMyApp) {
		rateMyApp.rateMyApp("Enjoying Dragon Isle?", "Please rate it", "No, thanks", "Rate it", "Later");
		Intent intent = nextStarted();
		assertNotNull(intent);
		assertEquals(RateMyAppActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(RateMyAppActivity.class, intent).setup().get();
	}

	private static String text(RateMyAppActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void screenShowsTheTextsAndRateItOpensTheStoreOfTheType() throws Exception {
		RateMyApp rateMyApp = start("<settings><download enabled=\"false\"/><rate_my_app type=\"kindle\"/></settings>");
		RateMyAppActivity activity = ask(rateMyApp);
		// Each string passed to rateMyApp shows on its own view, in the same order as the
		// arguments.
		assertEquals("Enjoying Dragon Isle?", text(activity, R.id.rate_my_app_header));
		assertEquals("Please rate it", text(activity, R.id.rate_text));
		assertEquals("No, thanks", text(activity, R.id.button_no_thanks));
		assertEquals("Rate it", text(activity, R.id.button_rate_it));
		assertEquals("Later", text(activity, R.id.button_remind_me_later));

		activity.findViewById(R.id.button_rate_it).performClick();
		Intent store = nextStarted();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The kindle type leads to an ACTION_VIEW on a web store link carrying the package in its
		// p parameter.
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=com.welberex.dragonisle", store.getDataString());
		assertTrue(activity.isFinishing());

		// Rated: it is not asked again.
		rateMyApp.rateMyApp("Enjoying Dragon Isle?", "Please rate it", "No, thanks", "Rate it", "Later");
		assertNull(nextStarted());
	}

	@Test
	public void remindMeLaterAsksAgainAndNoThanksNever() throws Exception {
		// A null game.xml has no rate_my_app element, yet the prompt is still shown.
		RateMyApp rateMyApp = start(null);
		RateMyAppActivity activity = ask(rateMyApp);
		activity.findViewById(R.id.button_remind_me_later).performClick();
		assertTrue(activity.isFinishing());

		activity = ask(rateMyApp);
		activity.findViewById(R.id.button_no_thanks).performClick();
		assertTrue(activity.isFinishing());
		// No thanks closes the screen without opening a store, unlike Rate it.
		assertNull(nextStarted());
		rateMyApp.rateMyApp("Enjoying Dragon Isle?", "Please rate it", "No, thanks", "Rate it", "Later");
		assertNull(nextStarted());
	}
}
