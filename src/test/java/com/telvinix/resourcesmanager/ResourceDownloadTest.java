/*
 * Each test writes game.xml and a .loadmain marker into the external files dir, then starts the
 * Launcher subclass. It follows either the launcher's request for ResourceDownloaderActivity or
 * the resource paths passed straight to the game. setUp resets the static state of
 * ResourcesManager and NetworkWatcher and reports a connected mobile network. It also serves a zip
 * built from the asset version.txt: the server answers HEAD with the zip's length and GET with its
 * bytes, counting each GET, or sends whatever status mStatus holds. A screen's result code reaches
 * the launcher only when a test passes it with receiveResult.
 */
package com.telvinix.resourcesmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.telvinix.TelvinixException;
import com.telvinix.game.GameOutput;
import com.telvinix.game.GameTestRunner;
import com.telvinix.game.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The resource download through the launcher, with a game.xml whose download links point at a local
 * server.
 */
@RunWith(GameTestRunner.class)
public class ResourceDownloadTest {

	/**
	 * The launcher of a build whose assets carry the test's game.xml: the .loadmain marker, which
	 * keeps that file on disk and would skip the download, goes once the settings are read.
	 */
	public static class Launcher extends MainActivity {
		@Override
		protected void initResourcesManager() throws TelvinixException {
			// Deleting the marker before super runs means the base code no longer finds it and
			// decides on the download by itself.
			new File(getExternalFilesDir(), ".loadmain").delete();
			super.initResourcesManager();
		}
	}

	private Context mContext;
	private File mDir;
	/**
	 * The status the handler sends. 200 serves the zip, and any other value is sent with no body.
	 */
	private final AtomicInteger mStatus = new AtomicInteger(200);
	/**
	 * Only GET requests are counted, so HEAD size checks do not count as downloads.
	 */
	private final AtomicInteger mGets = new AtomicInteger();
	private HttpServer mServer;
	/**
	 * Built from the assets' version.txt, so a downloaded copy carries the version this build
	 * expects.
	 */
	private byte[] mZip;
	private Launcher mLauncher;

	@Before
	public void setUp() throws Exception {
		mContext = RuntimeEnvironment.getApplication();
		mDir = mContext.getExternalFilesDir(null);
		// A fresh start: ResourcesManager and NetworkWatcher keep their state in statics
		reset(ResourcesManager.class, "sIsInited", false);
		reset(ResourcesManager.class, "sMemoryChecked", false);
		reset(ResourcesManager.class, "sTestDownload", false);
		reset(ResourcesManager.class, "sCheckNetworkTypeWhenDownloading", ResourcesManager.AskDownload.Never);
		reset(NetworkWatcher.class, "sContext", null);
		ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is mobile, not Wi-Fi, which is what makes check_wifi="Always" ask
		// before downloading.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		mZip = zip(assetVersion());
		// Port 0 lets the system pick a free port, which launch reads back into the main link.
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				if (mStatus.get() != 200) {
					// A length of -1 sends the headers with no body.
					exchange.sendResponseHeaders(mStatus.get(), -1);
				} else if (exchange.getRequestMethod().equals("HEAD")) {
					// HEAD reports the zip size, which the Wi-Fi question shows in megabytes.
					exchange.getResponseHeaders().set("Content-Length", String.valueOf(mZip.length));
					exchange.sendResponseHeaders(200, -1);
				} else {
					mGets.incrementAndGet();
					exchange.sendResponseHeaders(200, mZip.length);
					exchange.getResponseBody().write(mZip);
				}
				// Closing on every path ends each response for the client.
				exchange.close();
			}
		});
		mServer.start();
	}

	@After
	public void tearDown() {
		mServer.stop(0);
	}

	@Test
	public void downloadsTheMainZipWithProgressAndStartsTheGame() throws Exception {
		launch("");
		// The game's view is not up while the download is pending.
		assertNull(mLauncher.getView());
		// Peeked so that openScreen can still take the same request. The intent is kept to hand
		// result 2 back later.
		Intent request = shadowOf(mLauncher).peekNextStartedActivityForResult().intent;
		ResourceDownloaderActivity screen = openScreen();
		// The screen finishes with result 2 after a good download. Handing 2 to the launcher moves
		// it on to the game.
		assertEquals(2, awaitResult(screen));
		assertEquals(1, mGets.get());
		assertEquals(100, ((ProgressBar) screen.findViewById(R.id.progressBarDownload)).getProgress());
		assertTrue(((TextView) screen.findViewById(R.id.textDownloadPercents)).getText().toString().contains("100%"));

		shadowOf(mLauncher).receiveResult(request, 2, null);
		String main = new File(mDir, "main.zip").getPath();
		assertNotNull(GameOutput.await("ResourcesManager.setResourcesPaths(" + main, 5000));
		// No .tmp file is left beside main.zip once the download is done.
		assertFalse(new File(main + ".tmp").exists());
		assertGameStarted();
	}

	@Test
	public void aCurrentFileIsNotDownloadedAgain() throws Exception {
		mDir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(mDir, "main.zip"));
		out.write(mZip);
		out.close();
		launch("");
		// A main.zip that already holds the current zip means no download request and no GET.
		assertNull(shadowOf(mLauncher).getNextStartedActivityForResult());
		assertNotNull(GameOutput.await("ResourcesManager.setResourcesPaths(" + new File(mDir, "main.zip").getPath(), 5000));
		assertEquals(0, mGets.get());
		assertGameStarted();
	}

	@Test
	public void aServerErrorShowsTheErrorDialogAndRetrySucceeds() throws Exception {
		// 500 is set before launch, so the first download attempt fails.
		mStatus.set(500);
		launch("");
		ResourceDownloaderActivity screen = openScreen();
		AlertDialog dialog = awaitDialog();
		assertEquals(screen.getString(R.string.retry_downloading), shadowOf(dialog).getMessage().toString());

		mStatus.set(200);
		// Retrying after the status is set back to 200 gives exactly one GET, because the failed
		// attempt was not counted.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(2, awaitResult(screen));
		assertEquals(1, mGets.get());
	}

	@Test
	public void theWiFiQuestionWaitsForItsAnswer() throws Exception {
		launch("check_wifi=\"Always\"");
		ResourceDownloaderActivity screen = openScreen();
		AlertDialog dialog = awaitDialog();
		// The message is formatted with the size in megabytes: for a zip of 1048576 bytes the
		// argument would be 1048576 / 1048576.0 = 1.0.
		assertEquals(screen.getString(R.string.no_wifi_connection, mZip.length / 1048576.0), shadowOf(dialog).getMessage().toString());
		assertEquals(screen.getString(R.string.internet3g_button), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// No GET happens until the question is answered.
		assertEquals(0, mGets.get());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(2, awaitResult(screen));
		assertEquals(1, mGets.get());
	}

	@Test
	public void theRefusedLicenceWithoutExpansionFileEndsOnTheErrorDialog() throws Exception {
		// Null attributes write a download element with no main link.
		launch(null);
		ResourceDownloaderActivity screen = openScreen();
		AlertDialog dialog = awaitDialog();
		assertEquals(screen.getString(R.string.error_dialog_caption), shadowOf(dialog).getTitle().toString());

		// Result 1 makes the launcher end the process: the test stops short of handing it over
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(1, awaitResult(screen));
		assertEquals(0, GameOutput.count("setResourcesPaths"));
	}

	@Test
	public void aPatchExpansionFileWithoutAVersionInTheAssetsStartsTheGame() throws Exception {
		// Expansion files sit under Android/obb/<package> as main.1.<package>.obb and
		// patch.1.<package>.obb, and both get the same zip.
		File obb = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + mContext.getPackageName());
		obb.mkdirs();
		File main = new File(obb, "main.1." + mContext.getPackageName() + ".obb");
		for (File file : new File[] { main, new File(obb, "patch.1." + mContext.getPackageName() + ".obb") }) {
			FileOutputStream out = new FileOutputStream(file);
			out.write(mZip);
			out.close();
		}
		launch(null);
		// The paths handed to the game begin with the main expansion file.
		assertNotNull(GameOutput.await("ResourcesManager.setResourcesPaths(" + main.getPath(), 5000));
		assertGameStarted();
	}

	@Test
	public void aTestDownloadThatTheTestServerLacksEndsOnTheErrorDialog() throws Exception {
		mDir.mkdirs();
		// With the .testdownload marker and no link in game.xml, the download screen still opens
		// and ends on the error dialog.
		new File(mDir, ".testdownload").createNewFile();
		launch(null);
		ResourceDownloaderActivity screen = openScreen();
		AlertDialog dialog = awaitDialog();
		assertEquals(screen.getString(R.string.error_dialog_caption), shadowOf(dialog).getTitle().toString());
	}

	/** Starts the launcher with a download section: the main link on the local server, or none. */
	private void launch(String attributes) throws IOException {
		// With null, no Phone element is written. Otherwise the attributes go on the download
		// element and the main link points at the local server.
		String platforms = attributes == null ? "" : "<Phone><main link=\"http://127.0.0.1:"
				+ mServer.getAddress().getPort() + "/main.zip\"/></Phone>";
		// Capturing starts before the launcher is built, so every line it writes is recorded.
		GameOutput.capture();
		mDir.mkdirs();
		FileWriter writer = new FileWriter(new File(mDir, "game.xml"));
		writer.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<settings><download "
				+ (attributes == null ? "" : attributes) + ">" + platforms + "</download></settings>");
		writer.close();
		// The marker makes the launcher use the game.xml written above, and Launcher deletes the
		// marker again during initialisation.
		new File(mDir, ".loadmain").createNewFile();
		mLauncher = Robolectric.buildActivity(Launcher.class).setup().get();
		// Idling runs the launcher's posted work, so the download request or the game start has
		// happened by the time launch returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the download screen as the launcher asked for it. */
	private ResourceDownloaderActivity openScreen() {
		ShadowActivity.IntentForResult request = shadowOf(mLauncher).getNextStartedActivityForResult();
		// The download screen is requested with code 8268.
		assertEquals(8268, request.requestCode);
		assertEquals(ResourceDownloaderActivity.class.getName(), request.intent.getComponent().getClassName());
		return Robolectric.buildActivity(ResourceDownloaderActivity.class, request.intent).setup().get();
	}

	/** The game's view is up only once the game starts. */
	private void assertGameStarted() {
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(mLauncher.getView());
	}

	private static int awaitResult(ResourceDownloaderActivity screen) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		// Poll for up to 5 seconds, idling the main looper so that the screen's posted work runs.
		while (!screen.isFinishing() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(screen.isFinishing());
		// The code that the screen set as its result before finishing.
		return shadowOf(screen).getResultCode();
	}

	private static AlertDialog awaitDialog() throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Keep polling while there is no dialog yet or the latest one is not showing.
		while ((dialog == null || !dialog.isShowing()) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
			dialog = ShadowAlertDialog.getLatestAlertDialog();
		}
		// Only non-null is checked, so a dialog that still is not showing after the timeout is
		// returned as it is.
		assertNotNull(dialog);
		return dialog;
	}

	private String assetVersion() throws IOException {
		InputStream in = mContext.getAssets().open("version.txt");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[256];
		int n;
		while ((n = in.read(buffer)) != -1)
			out.write(buffer, 0, n);
		in.close();
		// The whole asset is returned as UTF-8 text, including any trailing newline.
		return out.toString("UTF-8");
	}

	/** A main zip: the version file and 64 KB of data. */
	private static byte[] zip(String version) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("version.txt"));
		zip.write(version.getBytes("UTF-8"));
		zip.putNextEntry(new ZipEntry("data.bin"));
		byte[] data = new byte[64 * 1024];
		// A seeded Random yields the same 64 KB on every run, so the zip's length does not vary
		// between tests.
		new Random(4).nextBytes(data);
		zip.write(data);
		zip.close();
		return bytes.toByteArray();
	}

	private static void reset(Class<?> owner, String name, Object value) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		// A null target means only static fields can be reset this way.
		field.set(null, value);
	}
}
