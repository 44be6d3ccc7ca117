/*
 * Holds a display id and name, read and written by Gson under "di" and "dn"; only the name is
 * public.
 */
package com.telbevio.sdk;

import com.google.gson.annotations.SerializedName;

public final class Option {

	@SerializedName("di")
	int displayId;
	@SerializedName("dn")
	public String displayName;

	public Option(int displayId, String displayName) {
		this.displayId = displayId;
		this.displayName = displayName;
	}

}
