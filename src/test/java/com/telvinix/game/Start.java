package com.telvinix.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (README): the launcher under Robolectric with the shipped game.xml and the game
 * stand-in, taken through create, start and resume until the game thread runs, then paused and
 * stopped. The log and the game stand-in's lines go to standard output.
 */
@RunWith(GameTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		controller.create().start().resume().visible().windowFocusChanged(true);
		// Waits up to ten seconds for the game thread to exist and run. Idling the main looper
		// lets the lifecycle work posted by create, start and resume go ahead.
		long end = System.currentTimeMillis() + 10000;
		while ((com.telvinix.sf.MainActivity.gameThread == null || !com.telvinix.sf.MainActivity.gameThread.isAlive())
				&& System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		// A further half second lets the game thread write its first lines before the check.
		Thread.sleep(500);
		System.out.println("Game thread running: " + com.telvinix.sf.MainActivity.gameThread.isAlive());
		controller.pause().stop();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
