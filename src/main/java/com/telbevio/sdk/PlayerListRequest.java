package com.telbevio.sdk;

/**
 * Sends neither user key nor level.
 */
public final class PlayerListRequest extends BaseRequest {

	public PlayerListRequest() {
		super();

		sendKey = false;
		sendLevel = false;

		endpoint = "gpl";
		responseClass = PlayerListResponse.class;
	}

	@Override
	public boolean isValid() {
		return true;
	}

}
