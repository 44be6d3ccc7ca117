/*
 * Runs PurchaseManager against Google Play billing through IabHelper's test hooks: setTestPaid
 * decides whether a purchase goes through, and addTestProduct supplies product details. gameXml
 * wraps a billing element in settings with download off. unlockParameters builds the purchase id,
 * a fixed guid and the validation entry URL. The Before method clears the debug and validation
 * flags on the shared GoogleV3Purchase, and the After method sets paid back to false, so each test
 * starts unpaid and with only its own game.xml settings. The last test answers validation calls
 * from a local HTTP server and records every request it gets.
 */
package com.telvinix.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.telvinix.game.GameOutput;
import com.telvinix.game.GameTestRunner;
import com.telvinix.purchase.googlev3.GoogleV3Purchase;
import com.telvinix.purchase.googlev3.IabHelper;
import com.telvinix.purchase.manager.AndroidPurchase;
import com.telvinix.purchase.manager.PurchaseManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(GameTestRunner.class)
public class GooglePlayPurchaseTest {
	private static String gameXml(String billing) {
		return "<settings><download enabled=\"false\"/>" + billing + "</settings>";
	}

	private static Map<String, String> unlockParameters(String purchaseId, String entryUrl) {
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("purchaseId", purchaseId);
		parameters.put("guid", "player1");
		parameters.put("entryUrl", entryUrl);
		return parameters;
	}

	/**
	 * Debug and validation switches live on the one GoogleV3Purchase for the whole run: start afresh.
	 */
	@Before
	public void freshStart() throws Exception {
		for (String name : new String[] { "sIsDebug", "sIsValidationEnabled" }) {
			Field field = AndroidPurchase.class.getDeclaredField(name);
			field.setAccessible(true);
			// The fields are looked up on AndroidPurchase, where they are declared, and written on
			// the GoogleV3Purchase instance. setBoolean throws if a field is not a boolean.
			field.setBoolean(GoogleV3Purchase.instance, false);
		}
	}

	@After
	public void unpaid() {
		IabHelper.setTestPaid(false);
	}

	@Test
	public void unlockEndsUnpaid() throws Exception {
		// A null game.xml has no billing element and nothing is paid, so unlock ends in OnFail and
		// the item stays unbought.
		GameOutput.launch(null);
		PurchaseManager.unlock(unlockParameters("gold", null));
		assertNotNull(GameOutput.await("PurchaseManager.OnFail(", 5000));
		assertEquals(0, GameOutput.count("PurchaseManager.OnSuccessfull("));
		assertFalse(PurchaseManager.isPurchased("gold"));
	}

	@Test
	public void debugUnlockBuysTheTestProductForTheRealOneAndConsumeFreesIt() throws Exception {
		GameOutput.launch(gameXml("<billing name=\"GooglePlay\" debug=\"true\" validation=\"true\"/>"));
		IabHelper.setTestPaid(true);
		// The entry URL is marked unused: with debug and validation both on, the purchase still
		// succeeds.
		PurchaseManager.unlock(unlockParameters("gold", "http://127.0.0.1:9/unused"));
		String line = GameOutput.await("PurchaseManager.OnSuccessfull(", 5000);
		assertTrue(line, line.startsWith("PurchaseManager.OnSuccessfull(gold, {"));
		// In debug mode the product actually bought is android.test.purchased, while the game
		// still sees gold as its purchase id.
		assertTrue(line, line.contains("\"productId\":\"android.test.purchased\""));
		assertTrue(PurchaseManager.isPurchased("gold"));

		PurchaseManager.consume("gold");
		// Consume completes through the main looper, so the looper is idled before isPurchased is
		// expected to turn false.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(PurchaseManager.isPurchased("gold"));
	}

	@Test
	public void productInfoReachesTheGameOncePerProduct() throws Exception {
		GameOutput.launch(gameXml("<billing name=\"GooglePlay\"/>"));
		IabHelper.addTestProduct("gold", "$0.99", 990000, "USD");
		IabHelper.addTestProduct("gems", "$4.99", 4990000, "USD");
		PurchaseManager.queryPurchaseInfo("gold");
		PurchaseManager.queryPurchaseInfo("gems");
		String gold = GameOutput.await("PurchaseManager.ResponseProductInfo(gold", 5000);
		assertNotNull(GameOutput.await("PurchaseManager.ResponseProductInfo(gems", 5000));
		// The test product's 990000 shows as priceAmount=0.99USD, so the amount is in millionths:
		// 990000 / 1000000 = 0.99, and likewise 4990000 gives 4.99.
		assertTrue(gold, gold.contains("priceAmount=0.99USD"));
		assertTrue(gold, gold.contains("price=$0.99"));
		// The pause and the idle give any duplicate answer time to arrive before each count is
		// checked to be 1.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, GameOutput.count("PurchaseManager.ResponseProductInfo(gold"));
		assertEquals(1, GameOutput.count("PurchaseManager.ResponseProductInfo(gems"));
	}

	@Test
	public void validationServerDecidesTheOutcome() throws Exception {
		// A one-element array lets the anonymous handler read the answer that the test sets before
		// each unlock.
		final String[] answer = new String[1];
		final StringBuilder requests = new StringBuilder();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				InputStream in = exchange.getRequestBody();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				// The whole body is read before replying so that it can be logged into requests.
				for (int n; (n = in.read(buffer)) != -1;) {
					body.write(buffer, 0, n);
				}
				requests.append(exchange.getRequestMethod()).append(' ').append(exchange.getRequestURI())
						.append(' ').append(body.toString("UTF-8")).append('\n');
				byte[] bytes = answer[0].getBytes("UTF-8");
				// The response length is the byte count of the UTF-8 answer, not its character
				// count.
				exchange.sendResponseHeaders(200, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		server.start();
		try {
			String entryUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/entry.php";
			GameOutput.launch(gameXml("<billing name=\"GooglePlay\" validation=\"true\"/>"));
			IabHelper.setTestPaid(true);

			// Status 1 with isValid true ends in OnSuccessfull, and the transactionId T-1 is
			// passed on to the game.
			answer[0] = "{\"Response\":{\"status\":1,\"isValid\":true,\"message\":\"ok\",\"transactionId\":\"T-1\"}}";
			PurchaseManager.unlock(unlockParameters("gold", entryUrl));
			String line = GameOutput.await("PurchaseManager.OnSuccessfull(gold", 5000);
			assertTrue(line, line.contains("transactionId=T-1"));
			// The validation call is a POST to the entry URL with a query of action, appid,
			// platform, the guid from unlockParameters and a hash.
			assertTrue(requests.toString(), requests.toString().startsWith(
					"POST /entry.php?action=inapp-validation&appid=dragon&platform=android&guid=player1&hash="));
			// The body holds the purchase JSON escaped inside a string, hence the backslashed
			// quotes around gold.
			assertTrue(requests.toString(), requests.toString().contains("\\\"productId\\\":\\\"gold\\\""));

			// Status 2 leads to OnAlreadyPurchased for gems.
			answer[0] = "{\"Response\":{\"status\":2,\"message\":\"seen\",\"transactionId\":\"T-1\"}}";
			PurchaseManager.unlock(unlockParameters("gems", entryUrl));
			assertNotNull(GameOutput.await("PurchaseManager.OnAlreadyPurchased(gems", 5000));

			// A non-JSON answer ends in OnFail with code 9, and the success count stays at 1 from
			// the first unlock.
			answer[0] = "<html>busy</html>";
			PurchaseManager.unlock(unlockParameters("coins", entryUrl));
			assertNotNull(GameOutput.await("PurchaseManager.OnFail(coins, 9,", 5000));
			assertEquals(1, GameOutput.count("PurchaseManager.OnSuccessfull("));
		} finally {
			// Stopping in finally releases the server even when an assertion fails.
			server.stop(0);
		}
	}
}
