/*
 * Drives the launcher through the Robolectric runner and checks what reaches the game's printed
 * lines or the log. The checks cover startup, the missing-library error path, key and touch input,
 * the text-edit dialog, pause and resume, connectivity broadcasts and expansion file names. Most
 * tests start with GameOutput.launch and then run the main looper until the expected line appears.
 */
package com.telvinix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telvinix.tools.TelvinixTools;

import java.io.File;
import java.lang.ref.PhantomReference;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(GameTestRunner.class)
public class LauncherTest {

	@Test
	public void startReadsGameXmlLoadsWrappersAndRunsTheGameThread() throws Exception {
		GameOutput.launch(null);
		// Launching with null uses the game.xml from assets, and at least one wrapper must have
		// been built from it.
		assertTrue(TelvinixTools.getTelvinixToolsInstance().getWrappersMap().size() > 0);
		assertTrue(com.telvinix.sf.MainActivity.gameThread.isAlive());
		// The game thread is alive and has called back into the app within a second.
		assertNotNull(GameOutput.await("CAndroidApplication.getArchName()", 1000));
	}

	/** The launcher on a device where the game library does not load. */
	public static class NoGameLibrary extends MainActivity {
		@Override
		protected void tryLoadLibrary() {
			// Reporting the error in place of loading the library stands for a device where
			// loading fails.
			onError("Sorry, your device is no longer supported!", true);
		}
	}

	@Test
	public void withoutTheGameLibraryTheLauncherShowsTheErrorAndStartsNothing() throws Exception {
		// capture is called directly because launch would build the plain MainActivity. It also
		// clears lines from earlier tests, so the count below covers only this launcher.
		GameOutput.capture();
		NoGameLibrary activity = Robolectric.buildActivity(NoGameLibrary.class).setup().get();
		assertEquals("Sorry, your device is no longer supported!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// A null view together with zero game lines shows that after the error the launcher
		// neither built its view nor reached the game.
		assertNull(activity.getView());
		assertEquals(0, GameOutput.count("CAndroidApplication."));
	}

	@Test
	public void theToolsOfAReplacedLauncherLeaveThoseOfTheNewOne() throws Exception {
		// The system makes a new launcher and lets the old one go, as when the screen turns.
		MainActivity old = new MainActivity();
		MainActivity current = new MainActivity();
		// Queued once the old launcher and its tools are finalized and gone
		ReferenceQueue<MainActivity> queue = new ReferenceQueue<MainActivity>();
		// The phantom reference is queued only after the old launcher has become unreachable and
		// been finalized.
		PhantomReference<MainActivity> gone = new PhantomReference<MainActivity>(old, queue);
		old = null;
		// The loop runs at most 100 rounds of gc and a 10 ms sleep, and it stops early once the
		// reference is queued. It does not fail if the reference never is.
		for (int i = 0; i < 100 && queue.poll() != gone; i++) {
			System.gc();
			Thread.sleep(10);
		}
		// The tools singleton must still be set after the old launcher was finalized, so that
		// finalization did not clear what the current launcher uses.
		assertNotNull(TelvinixTools.getTelvinixToolsInstance());
		// Keeps current reachable until after the assertion, so it cannot be collected while the
		// check runs.
		Reference.reachabilityFence(current);
	}

	@Test
	public void keysReachTheGame() throws Exception {
		MainActivity activity = GameOutput.launch(null).get();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		activity.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
		activity.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		activity.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		// Awaiting a line runs the main looper, so every key event has been processed before the
		// exact counts below are taken. Key-up of A produces both an onKeyUp and an onChar line
		// with the same value.
		assertNotNull(GameOutput.await("CAndroidApplication.onChar(97)", 5000));
		assertEquals(1, GameOutput.count("CAndroidApplication.onBackButton()"));
		assertEquals(1, GameOutput.count("CAndroidApplication.onMenuButton()"));
		assertEquals(1, GameOutput.count("CAndroidApplication.onSearchButton()"));
		// The D-pad left key arrives through onKeyDown as 10000, not as its Android key code.
		assertEquals(1, GameOutput.count("CAndroidApplication.onKeyDown(10000)"));
		assertEquals(1, GameOutput.count("CAndroidApplication.onKeyUp(97)"));
	}

	@Test
	public void textEditOkAndCancelReachTheGame() throws Exception {
		GameOutput.launch(null);
		com.telvinix.sf.MainActivity.showTextEdit("old");
		// showTextEdit posts the dialog to the main looper, so it exists only after idling.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText("Dragon");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertNotNull(GameOutput.await("CAndroidApplication.onTextEdited(1)", 5000));
		// OK reports 1, and the entered text can then be read back through getEditedText.
		assertEquals("Dragon", com.telvinix.sf.MainActivity.getEditedText());

		com.telvinix.sf.MainActivity.showTextEdit("old");
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Cancel reports 0.
		assertNotNull(GameOutput.await("CAndroidApplication.onTextEdited(0)", 5000));
	}

	@Test
	public void twoFingerPinchReachesTheGameInThreePhases() throws Exception {
		MainActivity activity = GameOutput.launch(null).get();
		View gameView = ((ViewGroup) activity.getView()).getChildAt(0);
		long t = SystemClock.uptimeMillis();
		// The arguments after the action are y, then x of the first finger, then x of the second.
		// Both fingers stay at y 100, and the first stays at x 100.
		gameView.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// The second finger goes down at x 200. The game sees phase 1 with centre x (100+200)/2 =
		// 150 and factor 1.
		gameView.dispatchTouchEvent(touch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200));
		// Moving it to x 300 makes the centre (100+300)/2 = 200. The gap has doubled from 100 to
		// 300-100 = 200, so the game sees factor 2 in phase 2.
		gameView.dispatchTouchEvent(touch(t, MotionEvent.ACTION_MOVE, 100, 100, 300));
		// Lifting the second finger ends the pinch as phase 3 with the last centre and factor.
		gameView.dispatchTouchEvent(touch(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 300));
		assertNotNull(GameOutput.await("CAndroidApplication.onPinch(150, 100, 1, 0, 1)", 5000));
		assertNotNull(GameOutput.await("CAndroidApplication.onPinch(200, 100, 2, 0, 2)", 5000));
		assertNotNull(GameOutput.await("CAndroidApplication.onPinch(200, 100, 2, 0, 3)", 5000));
	}

	private static MotionEvent touch(long downTime, int action, float y, float x0, float x1) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = i == 0 ? x0 : x1;
			coords[i].y = y;
		}
		// The mask strips the pointer index bits. Only a plain ACTION_DOWN carries one pointer,
		// and every other action carries both.
		int count = (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN ? 1 : 2;
		// After the coordinates come metaState 0, buttonState 0, x and y precision 1, then
		// deviceId, edgeFlags, source and flags all 0.
		return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count, properties, coords,
				0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void pauseAndResumeReachTheGameThreadOnceEach() throws Exception {
		ActivityController<MainActivity> controller = GameOutput.launch(null);
		// Clearing the log drops the lines written during launch, so only this pause and resume
		// are counted.
		ShadowLog.clear();
		controller.pause();
		controller.resume();
		int paused = 0;
		int resumed = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameThread")) {
			paused += item.msg.equals("Paused") ? 1 : 0;
			resumed += item.msg.equals("Resumed") ? 1 : 0;
		}
		// Exactly one "Paused" and one "Resumed" entry under the GameThread tag means each
		// lifecycle call reached the game thread once.
		assertEquals(1, paused);
		assertEquals(1, resumed);
	}

	@Test
	public void connectivityChangeReachesTheGame() throws Exception {
		GameOutput.launch(null);
		// The broadcast reaches the launcher's receiver only when the main looper runs, which
		// await does.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertNotNull(GameOutput.await("NetworkStateReceiver.onNetworkStateChanged(", 5000));
	}

	@Test
	public void expansionFileNames() throws Exception {
		GameOutput.launch(null);
		String dir = com.telvinix.sf.MainActivity.getExpansionFilesDir();
		// The directory is the external storage root followed by Android/obb and the package name,
		// with a trailing slash.
		assertEquals(Environment.getExternalStorageDirectory() + "/Android/obb/com.welberex.dragonisle/", dir);
		new File(dir, "main.3.com.welberex.dragonisle.obb").createNewFile();
		new File(dir, "patch.4.com.welberex.dragonisle.obb").createNewFile();
		// The getters return the full path of the files found in that directory, with each file's
		// version number as in its name.
		assertEquals(dir + "main.3.com.welberex.dragonisle.obb", com.telvinix.sf.MainActivity.getMainExpansionFileName());
		assertEquals(dir + "patch.4.com.welberex.dragonisle.obb", com.telvinix.sf.MainActivity.getPatchExpansionFileName());
	}
}
