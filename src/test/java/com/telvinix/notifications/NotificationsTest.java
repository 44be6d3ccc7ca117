/*
 * Checks scheduled notifications from start to display. The game adds messages and calls
 * dataReady, and stopping the launcher asks for NotificationService. Each message is then shown
 * once its delay has passed, counted from when it was added. The tests also cover cleared
 * messages, a return to the game, a service redelivered after its process died, and a restart
 * after boot. Time is passed on both the wall clock and the main looper, and shown notifications
 * are read back from the shadow NotificationManager.
 */
package com.telvinix.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.telvinix.game.GameOutput;
import com.telvinix.game.GameTestRunner;
import com.telvinix.game.MainActivity;
import com.telvinix.tools.TelvinixTools;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedMessageQueue;

@RunWith(GameTestRunner.class)
public class NotificationsTest {

	/**
	 * Kept so that stopApp and the tests can pause, stop and restart the same launcher that start
	 * built.
	 */
	private ActivityController<MainActivity> mLauncher;

	/** Starts the game with the shipped game.xml and returns the wrapper that its tag made. */
	private NotificationsWrapper start() throws Exception {
		mLauncher = GameOutput.launch(null);
		return TelvinixTools.getTelvinixToolsInstance().getWrapperInstance(NotificationsWrapper.class);
	}

	/** Runs the service that the last startService asked for, as the system would. */
	private static NotificationService runStartedService() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Fails the test when nothing asked for the service, for example when the launcher did not
		// request it on stop.
		assertNotNull(intent);
		// Flags 0 and start id 1 give a first, normal start, unlike the redelivery used later.
		return Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1).get();
	}

	/** The game hands its messages over, then the app stops. */
	private NotificationService stopApp() {
		// Idling first lets the messages handed over by dataReady be processed before the launcher
		// stops and requests the service.
		shadowOf(Looper.getMainLooper()).idle();
		mLauncher.pause().stop();
		return runStartedService();
	}

	/** Time passes: the service counts with the wall clock, and its handler runs on the main looper. */
	private static void pass(long millis) throws InterruptedException {
		// The real sleep moves the wall clock the service counts with. Advancing the looper by the
		// same amount runs the handler posts that fall due.
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static List<Notification> shown() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getAllNotifications();
	}

	@Test
	public void messageIsShownWhenItsDelayHasPassedAfterTheAppStopped() throws Exception {
		NotificationsWrapper wrapper = start();
		wrapper.addNotification("Dragon Isle", "Your eggs have hatched", 300);
		wrapper.addNotification("Dragon Isle", "The market is open", 600);
		wrapper.dataReady();
		NotificationService service = stopApp();

		// The messages are due 300 and 600 ms after being added. After 150 ms none is shown, and
		// after 300 ms the first one is.
		pass(150);
		assertTrue(shown().isEmpty());
		pass(150);
		assertEquals(1, shown().size());
		assertEquals("Dragon Isle", shadowOf(shown().get(0)).getContentTitle());
		assertEquals("Your eggs have hatched", shadowOf(shown().get(0)).getContentText());

		pass(300);
		assertEquals(2, shown().size());
		// After 600 ms both are shown, and with nothing left the service has stopped itself.
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void theDelayCountsFromWhenTheGameAddedTheMessage() throws Exception {
		NotificationsWrapper wrapper = start();
		wrapper.addNotification("Dragon Isle", "Your eggs have hatched", 400);
		wrapper.dataReady();
		shadowOf(Looper.getMainLooper()).idle();
		// 200 ms already pass before the app stops, so the 400 ms message is shown after only 200
		// more. That works only if the delay counts from the addNotification call.
		Thread.sleep(200);
		stopApp();
		pass(200);
		assertEquals(1, shown().size());
	}

	@Test
	public void aServiceRestartedAfterItsProcessDiedShowsNoMessageAgain() throws Exception {
		NotificationsWrapper wrapper = start();
		wrapper.addNotification("Dragon Isle", "Your eggs have hatched", 200);
		wrapper.addNotification("Dragon Isle", "The market is open", 400);
		wrapper.dataReady();
		shadowOf(Looper.getMainLooper()).idle();
		mLauncher.pause().stop();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// The first start is kept as an intent so that the same intent can be delivered again
		// below.
		Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1);
		pass(200);
		// The 200 ms message has been shown. Cancelling it means the next count only sees what the
		// restarted service shows.
		assertEquals(1, shown().size());
		((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

		// The process dies, and the system starts the service again with the same intent.
		((ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue())).reset();
		// Resetting the queue drops the handler posts of the first service. Restarting with
		// START_FLAG_REDELIVERY must then skip the message that was already shown and show only
		// the 400 ms one.
		Robolectric.buildService(NotificationService.class, intent).create().startCommand(Service.START_FLAG_REDELIVERY, 1);
		pass(200);
		assertEquals(1, shown().size());
		assertEquals("The market is open", shadowOf(shown().get(0)).getContentText());
	}

	@Test
	public void clearedMessagesAndThoseOfAResumedAppAreNotShown() throws Exception {
		NotificationsWrapper wrapper = start();
		wrapper.addNotification("Old", "cleared", 200);
		// Only messages added after clearNotifications reach the service, so the title "New" is
		// the only one shown.
		wrapper.clearNotifications();
		wrapper.addNotification("New", "kept", 200);
		wrapper.dataReady();
		stopApp();
		pass(200);
		assertEquals(1, shown().size());
		assertEquals("New", shadowOf(shown().get(0)).getContentTitle());

		// Back in the game, the service that holds the next message stops without showing it.
		wrapper.addNotification("Later", "not shown", 200);
		// The launcher is back in the foreground before dataReady, so the next message is handed
		// over while the game runs.
		mLauncher.restart().resume();
		wrapper.dataReady();
		NotificationService service = stopApp();
		// Resuming again after the service was started means it must stop without showing
		// anything, even 400 ms later.
		mLauncher.restart().resume();
		pass(400);
		assertEquals(1, shown().size());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void savedMessagesComeBackAfterABoot() throws Exception {
		NotificationsWrapper wrapper = start();
		wrapper.addNotification("Dragon Isle", "Back after a reboot", 200);
		wrapper.dataReady();
		stopApp();
		Application application = RuntimeEnvironment.getApplication();
		// Once messages are saved, the boot receiver is turned on so that they can come back after
		// a restart.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, application.getPackageManager()
				.getComponentEnabledSetting(new ComponentName(application, BootCompleteReceiver.class)));

		// The device goes off: the process and all that it had queued are gone.
		((ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue())).reset();
		// With the old queue gone, only the boot broadcast can start a new service. That service
		// shows the saved message after its 200 ms delay.
		application.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		runStartedService();
		pass(200);
		assertEquals(1, shown().size());
		assertEquals("Back after a reboot", shadowOf(shown().get(0)).getContentText());
	}
}
