/*
 * Checks the GameCircle wrapper: achievement progress, and cloud save and load of the save file
 * against the test client. Each test starts signed in. Tests that launch with CLOUD_XML get a
 * cloud load at start, and that load opens a waiting screen. The tests read whether that screen
 * ends up finishing.
 */
package com.telvinix.amazon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.amazon.ags.api.AmazonGamesClient;
import com.telvinix.WaitActivity;
import com.telvinix.game.GameOutput;
import com.telvinix.game.GameTestRunner;
import com.telvinix.game.MainActivity;
import com.telvinix.tools.TelvinixTools;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(GameTestRunner.class)
public class AmazonGameCircleWrapperTest {
	/**
	 * Turns on achievements, leaderboards and whispersync, and turns off the download step so the
	 * launch goes straight to the game.
	 */
	private static final String CLOUD_XML = "<settings><download enabled=\"false\"/>"
			+ "<game_circle achievements=\"true\" leaderboards=\"true\" whispersync=\"true\"/></settings>";

	@Before
	public void playerSignedIn() {
		// Each test starts signed in; a test that needs the player signed out switches it off
		// again before launching.
		AmazonGamesClient.signInForTest(true);
	}

	/** The next waiting screen that was started, shown now. */
	private static WaitActivity showWaitingScreen() {
		Intent intent;
		// A WaitActivity must have been started, because the loop has no other exit. Other started
		// activities are skipped. Building the screen from that intent shows whether a close that
		// already happened makes it finish at setup.
		do {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		} while (!intent.getComponent().getClassName().equals(WaitActivity.class.getName()));
		return Robolectric.buildActivity(WaitActivity.class, intent).setup().get();
	}

	@Test
	public void achievementProgressIsSentAsGiven() throws Exception {
		GameOutput.launch(null);
		TelvinixTools.getTelvinixToolsInstance().getWrapperInstance(AmazonGameCircleWrapper.class)
				.setAchievementProgress("ach_first_dragon", 40.0f);
		// A delta of 0 requires the exact value passed in, with no scaling or rounding.
		assertEquals(40.0f, AmazonGamesClient.progressForTest("ach_first_dragon"), 0.0f);
	}

	@Test
	public void cloudSaveWithoutWhispersyncKeepsTheFile() throws Exception {
		File save = new File(RuntimeEnvironment.getApplication().getFilesDir(), "saves/slot1.sav");
		save.getParentFile().mkdirs();
		// ISO-8859-1 maps each character to one byte, so the write here and the read below compare
		// the same text.
		Files.write(save.toPath(), "level=2".getBytes(StandardCharsets.ISO_8859_1));
		GameOutput.launch(null);
		TelvinixTools.getTelvinixToolsInstance().cloudSave();
		// Idling the main looper lets any work that cloudSave posted finish before the file is
		// read back.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("level=2", new String(Files.readAllBytes(save.toPath()), StandardCharsets.ISO_8859_1));
	}

	@Test
	public void cloudLoadEndsWhenThePlayerIsNotSignedIn() throws Exception {
		AmazonGamesClient.signInForTest(false);
		GameOutput.launch(CLOUD_XML);
		// With the player signed out, the load at start gives up, and its waiting screen is
		// already finishing when it is built.
		assertTrue(showWaitingScreen().isFinishing());
	}

	@Test
	public void savedFileComesBackWithTheNextStartsCloudLoad() throws Exception {
		File save = new File(RuntimeEnvironment.getApplication().getFilesDir(), "saves/slot1.sav");
		save.getParentFile().mkdirs();
		Files.write(save.toPath(), "level=7".getBytes(StandardCharsets.ISO_8859_1));
		GameOutput.launch(CLOUD_XML);
		// The first launch uploads "level=7". The local file is then overwritten with "level=1",
		// so only a restore from the cloud can bring 7 back.
		TelvinixTools.getTelvinixToolsInstance().cloudSave();
		shadowOf(Looper.getMainLooper()).idle();
		// the first start's load had closed its waiting screen before it was shown
		assertTrue(showWaitingScreen().isFinishing());

		Files.write(save.toPath(), "level=1".getBytes(StandardCharsets.ISO_8859_1));
		// Only create is run here, so the new launcher's waiting screen is open before the load
		// that start and resume trigger.
		ActivityController<MainActivity> next = Robolectric.buildActivity(MainActivity.class).create();
		WaitActivity waiting = showWaitingScreen();
		assertFalse(waiting.isFinishing());
		next.start().resume();
		shadowOf(Looper.getMainLooper()).idle();
		// The load has replaced the local "level=1" with the uploaded "level=7", and only then has
		// it closed the waiting screen.
		assertEquals("level=7", new String(Files.readAllBytes(save.toPath()), StandardCharsets.ISO_8859_1));
		assertTrue(waiting.isFinishing());
	}

	@Test
	public void cloudSaveLeavesALaterWaitingScreenOpen() throws Exception {
		File save = new File(RuntimeEnvironment.getApplication().getFilesDir(), "saves/slot1.sav");
		save.getParentFile().mkdirs();
		Files.write(save.toPath(), "level=3".getBytes(StandardCharsets.ISO_8859_1));
		GameOutput.launch(CLOUD_XML);
		// the start's load closes its own waiting screen
		assertTrue(showWaitingScreen().isFinishing());
		TelvinixTools.getTelvinixToolsInstance().cloudSave();
		shadowOf(Looper.getMainLooper()).idle();

		// A screen opened after the save is not closed by that save, so a close left pending by
		// cloudSave would show up here as finishing.
		WaitActivity waiting = Robolectric.buildActivity(WaitActivity.class).setup().get();
		assertFalse(waiting.isFinishing());
		WaitActivity.close();
		assertTrue(waiting.isFinishing());
	}
}
