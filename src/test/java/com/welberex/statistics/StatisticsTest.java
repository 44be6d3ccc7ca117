/*
 * Exercises statistics reporting end to end through a server on port 80. The server records each
 * request, parsed into path, fields and md5, and answers with the status in sStatus. Tests check
 * an event's fields, signature and session id, and that an event whose send failed is kept in the
 * events database and resent at the next session start. They also check that nothing is sent while
 * the network is down, that custom event arguments are sent, and that EnvInfo returns the app id
 * and device model. Helpers poll the request log and the database for up to ten seconds, because
 * both change after the calls under test return.
 */
package com.welberex.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;
import com.telvinix.analytics.Analytics;
import com.telvinix.game.GameOutput;
import com.telvinix.game.GameTestRunner;
import com.telvinix.game.MainActivity;
import com.telvinix.tools.TelvinixTools;
import com.welberex.platform.awplatform.EnvInfo;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * WelberexStat through the launcher and game.xml. The stats host of NetworkUtils is mapped to
 * 127.0.0.1 by src/test/resources/hosts (-Djdk.net.hosts.file), and served here on its URL's port, 80.
 */
@RunWith(GameTestRunner.class)
public class StatisticsTest {
	private static final String GAME_XML = "<settings><download enabled=\"false\"/>"
			+ "<analytics show_toasts=\"false\" debug=\"false\"/></settings>";
	private static final String APP_ID = "dragonisle";
	private static final String APP_SECRET = "dragonisle-stat-secret";
	private static final String USER_ID = "4242";

	private static HttpServer sServer;
	private static final List<Map<String, String>> sRequests = new ArrayList<Map<String, String>>();
	/**
	 * This is the status the server answers with: 204 goes out with no body, any other status with
	 * the text failed. The field is volatile because server threads read it.
	 */
	private static volatile int sStatus;

	private Context mContext;

	@Before
	public void setUp() throws Exception {
		// The server is created once and shared by every test, since a second bind of port 80 in
		// the same JVM would fail; later setUps only reset the log and the status.
		if (sServer == null) {
			sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			sServer.createContext("/", exchange -> {
				Map<String, String> request = parse(exchange.getRequestURI().getRawPath(),
						exchange.getRequestURI().getRawQuery());
				synchronized (sRequests) {
					sRequests.add(request);
				}
				byte[] body = "failed".getBytes();
				int status = sStatus;
				// For 204, a length of -1 tells HttpServer that no body follows; any other status
				// declares the body's length and writes it.
				exchange.sendResponseHeaders(status, status == 204 ? -1 : body.length);
				if (status != 204) {
					exchange.getResponseBody().write(body);
				}
				exchange.close();
			});
			// A cached pool lets several requests be answered at once instead of one after another
			// on the dispatcher thread.
			sServer.setExecutor(Executors.newCachedThreadPool());
			sServer.start();
		}
		synchronized (sRequests) {
			sRequests.clear();
		}
		sStatus = 204;
		mContext = RuntimeEnvironment.getApplication();
		// the events database of this test's application, not of an earlier one
		Field instance = EventDBHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// A fixed ANDROID_ID lets the userId field of each request be compared with USER_ID.
		Settings.Secure.putString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID, USER_ID);
	}

	@Test
	public void loggedEventReachesServerAndA204LeavesNothingStored() throws Exception {
		GameOutput.launch(null);
		Map<String, String> start = awaitRequest("START_SESSION");
		assertNotNull(start);

		Map<String, String> args = new HashMap<String, String>();
		args.put("name", "Level_Start");
		args.put("level", "3");
		analytics().onEvent(args);

		Map<String, String> sent = awaitRequest("Level_Start");
		assertNotNull(sent);
		assertEquals("/" + APP_ID + ".log", sent.get("path"));
		assertEquals("3", sent.get("level"));
		assertEquals("android", sent.get("plfm"));
		assertEquals("ONLINE", sent.get("networkStatus"));
		assertEquals(USER_ID, sent.get("userId"));
		assertEquals(start.get("sessionId"), sent.get("sessionId"));
		// The session id must be the hex MD5 of the app id plus a start time within the five
		// seconds before the session start's timestamp.
		assertTrue(isSessionId(sent.get("sessionId"), Long.parseLong(start.get("timestamp"))));
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		// The md5 field is the URL-safe, unpadded Base64 of the MD5 of APP_SECRET followed by the
		// request path, here /dragonisle.log.
		assertEquals(Base64.getUrlEncoder().withoutPadding().encodeToString(
				md5.digest((APP_SECRET + "/" + APP_ID + ".log").getBytes("UTF-8"))), sent.get("md5"));

		// Half a second for any database write to land, since an empty table cannot be awaited the
		// way a stored name can.
		Thread.sleep(500);
		assertEquals(new ArrayList<String>(), storedEvents());
	}

	@Test
	public void failedEventIsStoredAndSentAgainAtTheNextSessionStart() throws Exception {
		// A 500 answer makes both the session start and the first event fail, so the event must
		// stay stored.
		sStatus = 500;
		ActivityController<MainActivity> controller = GameOutput.launch(GAME_XML);
		analytics().onLevelStart("1");
		assertNotNull(awaitRequest("START_SESSION"));
		assertNotNull(awaitRequest("Level_1_Start"));
		assertTrue(awaitStored("Level_1_Start", true));

		// two bad answers in this session: a send goes through only if their connections were released
		sStatus = 204;
		analytics().onLevelComplete("1");
		assertNotNull(awaitRequest("Level_1_Complete"));

		// Stopping and restarting the activity begins a new session, whose start must resend the
		// stored Level_1_Start and then remove it from the database.
		controller.pause().stop();
		controller.restart().resume();
		assertNotNull(awaitRequest("Level_1_Start"));
		assertTrue(awaitStored("Level_1_Start", false));
	}

	@Test
	public void withTheNetworkDownAnEventIsStoredAndNotSent() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is reported as disconnected Wi-Fi.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		GameOutput.launch(GAME_XML);
		analytics().onMoreGames();

		assertTrue(awaitStored("MoreGames_Tap", true));
		// START_SESSION is stored as well, since it could not be sent either.
		assertTrue(storedEvents().contains("START_SESSION"));
		synchronized (sRequests) {
			// This is checked only after the event is stored, so a zero count means no request
			// reached the server.
			assertEquals(0, sRequests.size());
		}
	}

	@Test
	public void customEventWithAnArgumentReachesServer() throws Exception {
		GameOutput.launch(GAME_XML);
		analytics().onCustomEvent("Chest_Open", "gold");

		Map<String, String> sent = awaitRequest("Chest_Open");
		assertNotNull(sent);
		assertEquals("gold", sent.get("arg"));
	}

	@Test
	public void envInfoAnswersTheAppIdAndDeviceModel() throws Exception {
		GameOutput.launch(GAME_XML);
		assertEquals("com.welberex.dragonisle", EnvInfo.GetAppId());

		ShadowBuild.setManufacturer("Acme");
		ShadowBuild.setModel("X1");
		assertEquals("Acme X1", EnvInfo.GetDeviceModel());
		// A model that already begins with the manufacturer is returned as it is, so "Acme X2"
		// stays "Acme X2" and does not become "Acme Acme X2".
		ShadowBuild.setModel("Acme X2");
		assertEquals("Acme X2", EnvInfo.GetDeviceModel());
	}

	private static Analytics analytics() {
		return TelvinixTools.getTelvinixToolsInstance().getWrapperInstance(Analytics.class);
	}

	/** The request's path, its "key:value;" fields (decoded) and md5. */
	private static Map<String, String> parse(String path, String query) {
		Map<String, String> request = new HashMap<String, String>();
		request.put("path", path);
		// The md5 follows "&md5=" at the end of the query; before it come semicolon-separated
		// key:value fields, so "event:Level_Start;level:3" gives event=Level_Start and level=3.
		String[] parts = query.split("&md5=");
		request.put("md5", parts.length > 1 ? parts[1] : null);
		for (String field : parts[0].split(";")) {
			// A limit of 2 keeps any later colon inside the value; a field without a colon is
			// skipped.
			String[] pair = field.split(":", 2);
			if (pair.length == 2) {
				request.put(URLDecoder.decode(pair[0]), URLDecoder.decode(pair[1]));
			}
		}
		return request;
	}

	/** Takes the first request for the event that came or comes within 10 seconds; null if none. */
	private static Map<String, String> awaitRequest(String event) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			synchronized (sRequests) {
				for (Map<String, String> request : sRequests) {
					if (event.equals(request.get("event"))) {
						// Removing the match lets a second wait for the same event name find a
						// later request, as the resend test needs. Returning at once keeps the
						// removal from disturbing the loop.
						sRequests.remove(request);
						return request;
					}
				}
			}
			Thread.sleep(20);
		}
		return null;
	}

	/** Whether the session id is the md5 of the app id and a start time up to 5 s before the timestamp. */
	private static boolean isSessionId(String sessionId, long timestamp) throws Exception {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		// Checks 5000 candidate times, from timestamp down to timestamp - 4999 milliseconds.
		for (long time = timestamp; time > timestamp - 5000; time--) {
			StringBuilder hex = new StringBuilder();
			for (byte b : md5.digest((APP_ID + time).getBytes("UTF-8"))) {
				// Each byte becomes two lower-case hex digits, the form sessionId is compared in.
				hex.append(String.format("%02x", b));
			}
			if (hex.toString().equals(sessionId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Names of every row in the events table, read afresh on each call.
	 */
	private List<String> storedEvents() {
		List<String> names = new ArrayList<String>();
		Cursor cursor = EventDBHelper.getInstance(mContext).getReadableDatabase().query(EventDBHelper.TABLE_NAME,
				new String[] { EventDBHelper.EVENT_NAME_KEY }, null, null, null, null, null);
		while (cursor.moveToNext()) {
			names.add(cursor.getString(0));
		}
		cursor.close();
		return names;
	}

	/** Waits up to 10 seconds until the event is stored (or no longer is). */
	private boolean awaitStored(String event, boolean stored) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Returns as soon as presence matches stored, so passing false waits for the row to
			// disappear.
			if (storedEvents().contains(event) == stored) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}
}
