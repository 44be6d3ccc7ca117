package com.telbevio.sdk;

public final class LeaderboardTopRequest extends BaseRequest {

	/**
	 * Sends neither user key nor level.
	 */
	public LeaderboardTopRequest() {
		super();

		endpoint = "glt";
		responseClass = ConfigResponse.class;
		sendKey = false;
		sendLevel = false;
	}

	@Override
	public boolean isValid() {
		return true;
	}
}
