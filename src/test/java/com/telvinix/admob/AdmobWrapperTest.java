/*
 * Robolectric tests of the AdMob wrapper under a settings XML that turns off the download and
 * turns on the wrapper's toasts. Each test launches the game activity, drives the wrapper, idles
 * the main looper so that posted work runs, then checks the toasts and the children of the game
 * view. Both tests expect the ad loads to fail with "No fill".
 */
package com.telvinix.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.telvinix.game.GameOutput;
import com.telvinix.game.GameTestRunner;
import com.telvinix.game.MainActivity;
import com.telvinix.tools.TelvinixTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(GameTestRunner.class)
public class AdmobWrapperTest {
	/**
	 * The toasts enabled here are how the assertions see the ad callbacks.
	 */
	private static final String GAME_XML = "<settings><download enabled=\"false\"/><admob show_toasts=\"true\"/></settings>";

	private static AdmobWrapper admob() {
		return TelvinixTools.getTelvinixToolsInstance().getWrapperInstance(AdmobWrapper.class);
	}

	@Test
	public void askedForInterstitialReportsItsFailedLoadAndShowsNothing() throws Exception {
		MainActivity activity = GameOutput.launch(GAME_XML).get();
		// Child count before the wrapper acts, to show later that nothing was added.
		int views = ((ViewGroup) activity.getView()).getChildCount();
		admob().cacheInterstitial("admob_interstitial");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("onAdFailedToLoad(No fill)", ShadowToast.getTextOfLatestToast());

		admob().showInterstitial("admob_interstitial");
		shadowOf(Looper.getMainLooper()).idle();
		// Still one toast: showing an interstitial whose load failed adds no toast, starts no
		// activity and adds no view.
		assertEquals(1, ShadowToast.shownToastCount());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(views, ((ViewGroup) activity.getView()).getChildCount());
	}

	@Test
	public void bannerIsAddedToTheGameViewOncePerLocationAndHideRemovesIt() throws Exception {
		MainActivity activity = GameOutput.launch(GAME_XML).get();
		ViewGroup view = (ViewGroup) activity.getView();
		int views = view.getChildCount();
		admob().showBanner("admob_banner", "banner", "bottom");
		// A second call for the same location must not add a second banner.
		admob().showBanner("admob_banner", "banner", "bottom");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(views + 1, view.getChildCount());
		// The new banner is the last child: a LinearLayout that holds the AdView.
		LinearLayout banner = (LinearLayout) view.getChildAt(views);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, banner.getGravity());
		assertTrue(banner.getChildAt(0) instanceof AdView);
		assertEquals("onAdFailedToLoad(No fill)", ShadowToast.getTextOfLatestToast());

		admob().hideBanner("admob_banner");
		// No looper idle is needed here, so the test expects hideBanner to remove the view at
		// once.
		assertEquals(views, view.getChildCount());
	}
}
