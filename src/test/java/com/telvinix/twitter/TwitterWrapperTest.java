/*
 * Drives TwitterWrapper against a local HTTP server that answers the REST, upload and OAuth paths.
 * The static block points twitter4j's URLs at that server through system properties, so answer
 * records every request the wrapper makes and replies to it. reset clears the log and the refusal
 * flag before each test, and request searches the log by substring. The tests cover posting with a
 * stored token, the browser login through the OAuth callback, photo upload, and a refused post
 * that clears the stored token.
 */
package com.telvinix.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telvinix.game.GameOutput;
import com.telvinix.game.GameTestRunner;
import com.telvinix.game.MainActivity;
import com.telvinix.tools.TelvinixTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(GameTestRunner.class)
public class TwitterWrapperTest {
	private static final String GAME_XML = "<settings><download enabled=\"false\"/><twitter sender=\"true\"/></settings>";
	private static final String CREATED = "\"created_at\": \"Wed Aug 27 13:08:45 +0000 2008\"";
	/**
	 * This minimal status JSON is the reply to every path except the two token endpoints, unless
	 * sRefuse is set.
	 */
	private static final String STATUS = "{\"id\": 1, \"text\": \"ok\", " + CREATED
			+ ", \"user\": {\"id\": 2, \"screen_name\": \"dragon\", " + CREATED + "}}";

	/** Each request the local Twitter server got: method, path, Authorization header and body. */
	private static final List<String> sRequests = new ArrayList<String>();
	/**
	 * When true, every non-token path is answered 401 with an error body. The field is volatile
	 * because the server thread reads it while the test thread sets it.
	 */
	private static volatile boolean sRefuse;

	static {
		try {
			// Port 0 lets the system pick a free port, which is read back below to build the base
			// URL.
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", TwitterWrapperTest::answer);
			server.start();
			String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			// twitter4j reads these when the wrapper builds its configuration.
			System.setProperty("twitter4j.restBaseURL", base + "1.1/");
			System.setProperty("twitter4j.uploadBaseURL", base + "upload/");
			System.setProperty("twitter4j.oauth.requestTokenURL", base + "oauth/request_token");
			System.setProperty("twitter4j.oauth.accessTokenURL", base + "oauth/access_token");
			System.setProperty("twitter4j.oauth.authorizationURL", base + "oauth/authorize");
			System.setProperty("twitter4j.oauth.authenticationURL", base + "oauth/authenticate");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void answer(HttpExchange exchange) throws java.io.IOException {
		String path = exchange.getRequestURI().getPath();
		// ISO-8859-1 maps each byte to one char, so binary upload bytes such as the photo payload
		// stay searchable as text.
		String body = new String(exchange.getRequestBody().readAllBytes(), "ISO-8859-1");
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			// Form bodies are percent-decoded, so tests can match plain text like a status
			// containing spaces.
			body = URLDecoder.decode(body, "UTF-8");
		}
		synchronized (sRequests) {
			// Each entry is method, path, Authorization header and body joined by spaces; the
			// OAuth parameters such as oauth_token="acc" sit in the header part.
			sRequests.add(exchange.getRequestMethod() + " " + path + " "
					+ exchange.getRequestHeaders().getFirst("Authorization") + " " + body);
		}
		int status = 200;
		String reply = STATUS;
		// The token endpoints are never refused and answer fixed form-encoded pairs: req/reqsecret
		// for the request token and acc/accsecret for the access token.
		if (path.equals("/oauth/request_token")) {
			reply = "oauth_token=req&oauth_token_secret=reqsecret&oauth_callback_confirmed=true";
		} else if (path.equals("/oauth/access_token")) {
			reply = "oauth_token=acc&oauth_token_secret=accsecret&user_id=2&screen_name=dragon";
		} else if (sRefuse) {
			status = 401;
			reply = "{\"errors\": [{\"code\": 89, \"message\": \"Invalid or expired token.\"}]}";
		}
		byte[] bytes = reply.getBytes("UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/**
	 * Returns the first logged entry containing the fragment, or null; it does not wait, so only
	 * requests already received count.
	 */
	private static String request(String fragment) {
		synchronized (sRequests) {
			for (String request : sRequests) {
				if (request.contains(fragment)) {
					return request;
				}
			}
		}
		return null;
	}

	private ActivityController<MainActivity> mController;

	@Before
	public void reset() {
		sRefuse = false;
		synchronized (sRequests) {
			sRequests.clear();
		}
	}

	private SharedPreferences preferences() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("twitter_preferences", Context.MODE_PRIVATE);
	}

	/**
	 * With storedToken, the access pair the server issues is written to preferences before launch,
	 * and the controller is kept for the callback test.
	 */
	private TwitterWrapper launch(boolean storedToken) throws Exception {
		if (storedToken) {
			preferences().edit().putString("oauth_token", "acc").putString("oauth_token_secret", "accsecret").commit();
		}
		mController = GameOutput.launch(GAME_XML);
		return TelvinixTools.getTelvinixToolsInstance().getWrapperInstance(TwitterWrapper.class);
	}

	@Test
	public void tweetWithStoredTokenPostsAndReportsTheCode() throws Exception {
		assertTrue(launch(true).tweet("Dragon slain", 5));
		String post = request("POST /1.1/statuses/update.json");
		assertNotNull(post);
		assertTrue(post, post.contains("oauth_token=\"acc\"") && post.contains("status=Dragon slain"));
		assertNotNull(GameOutput.await("TwitterWrapperCallback.onTweet(5", 5000));
	}

	@Test
	public void tweetWithoutTokenLogsInThroughTheBrowserAndPostsOnce() throws Exception {
		TwitterWrapper twitter = launch(false);
		// Without a token, tweet returns false at once and no post has been made yet; the post is
		// expected only after the login completes below.
		assertFalse(twitter.tweet("Dragon slain", 9));
		assertNull(request("statuses/update"));

		Intent browser = null;
		// Polls for up to five seconds, idling the main looper each round, because the browser
		// intent may be started only after the request-token exchange finishes.
		for (long end = System.currentTimeMillis() + 5000; browser == null && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			browser = shadowOf(mController.get()).getNextStartedActivity();
		}
		assertNotNull(browser);
		assertTrue(browser.getDataString(), browser.getDataString().endsWith("/oauth/authenticate?oauth_token=req"));

		Intent callback = new Intent(Intent.ACTION_VIEW, Uri.parse("dragonisle-twitter://callback?oauth_token=req&oauth_verifier=ver"));
		callback.addCategory(Intent.CATEGORY_BROWSABLE);
		// Confirms the callback URI resolves to MainActivity, so delivering it through newIntent
		// reaches the same activity a browser redirect would.
		assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(callback, 0).get(0).activityInfo.name);
		mController.newIntent(callback);

		String exchange = request("POST /oauth/access_token");
		assertTrue(exchange, exchange.contains("oauth_token=\"req\"") && exchange.contains("oauth_verifier=ver"));
		assertEquals("acc", preferences().getString("oauth_token", ""));
		assertTrue(request("POST /1.1/statuses/update.json").contains("status=Dragon slain"));
		assertNotNull(GameOutput.await("TwitterWrapperCallback.onTweet(9", 5000));
		// A short wait for a possible onTweet(-1 entry, so the count below would also catch a
		// second report after the successful one.
		GameOutput.await("TwitterWrapperCallback.onTweet(-1", 300);
		assertEquals(1, GameOutput.count("TwitterWrapperCallback.onTweet("));
	}

	@Test
	public void publishPhotoPostsTheImage() throws Exception {
		TwitterWrapper twitter = launch(true);
		File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
		FileOutputStream out = new FileOutputStream(image);
		// A short text payload stands in for image data so it can be found in the multipart upload
		// body.
		out.write("PNG-BYTES".getBytes("ISO-8859-1"));
		out.close();
		assertTrue(twitter.publishPhoto(image.getPath(), "Look at this", 4));
		String post = request("POST /1.1/statuses/update_with_media.json");
		assertNotNull(post);
		assertTrue(post, post.contains("PNG-BYTES") && post.contains("Look at this"));
		assertNotNull(GameOutput.await("TwitterWrapperCallback.onTweet(4", 5000));
	}

	@Test
	public void refusedPostIsNotReportedAndClearsTheStoredToken() throws Exception {
		// Set before launch, so the very first post is answered 401.
		sRefuse = true;
		assertFalse(launch(true).tweet("Dragon slain", 6));
		assertNotNull(request("POST /1.1/statuses/update.json"));
		assertEquals(0, GameOutput.count("TwitterWrapperCallback.onTweet("));
		// Empty strings are expected rather than removal: with null as the default, a removed key
		// would read as null and fail here.
		assertEquals("", preferences().getString("oauth_token", null));
		assertEquals("", preferences().getString("oauth_token_secret", null));
	}
}
