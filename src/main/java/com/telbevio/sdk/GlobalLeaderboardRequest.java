/*
 * Requests 20 leaderboard entries at a screen size from endpoint ggl, without the user key or
 * locale id.
 */
package com.telbevio.sdk;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

public final class GlobalLeaderboardRequest extends BaseRequest {

	public GlobalLeaderboardRequest(int item, Size size) {
		super();

		try {
			data.put("l", 20);
			data.setScreenSize(size);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		endpoint = "ggl";
		responseClass = GlobalLeaderboardResponse.class;

		sendLocale = false;
		sendKey = false;

		List<String> list = Arrays.asList(SdkConfig.getInstance().stringArray);
		// The app id goes out as group unless global_leaderboard appears in the config string
		// array.
		sendGroup = !list.contains("global_leaderboard");
	}

	@Override
	public boolean isValid() {
		return true;
	}

}
