package com.telbevio.sdk;

/**
 * Sends neither user key nor locale id.
 */
public final class PlayerListRequest extends BaseRequest {

	public PlayerListRequest() {
		super();

		sendKey = false;
		sendLocale = false;

		endpoint = "gpl";
		responseClass = PlayerListResponse.class;
	}

	@Override
	public boolean isValid() {
		return true;
	}

}
