/*
 * Holds login credentials read by Gson from the short keys "pn", "pp" and "gu"; only the password
 * and guid have getters.
 */
package com.telbevio.sdk;

import com.google.gson.annotations.SerializedName;

public class Credentials {

	@SerializedName("pn")
	String phoneNumber;
	@SerializedName("pp")
	String password;
	@SerializedName("gu")
	String guid;

	public final String getPassword() {
		return password;
	}

	public final String getGuid() {
		return guid;
	}

}
