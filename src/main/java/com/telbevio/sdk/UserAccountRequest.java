/*
 * Requests endpoint gua with a fixed 110 by 110 screen size, sending the user key but no locale
 * id.
 */
package com.telbevio.sdk;

public final class UserAccountRequest extends BaseRequest {

	public UserAccountRequest() {
		super();

		 endpoint = "gua";
	     responseClass = Settings2.class;
	     sendLocale = false;
		 data.setScreenSize(110, 110);
	}

	@Override
	public boolean isValid() {
		return true;
	}

}
