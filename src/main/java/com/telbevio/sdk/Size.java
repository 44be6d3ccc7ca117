/*
 * Width and height pair mapped by Gson to "w" and "h", plus an empty constructor that leaves both
 * zero.
 */
package com.telbevio.sdk;

import com.google.gson.annotations.SerializedName;

public final class Size {

	@SerializedName("w")
	public int width;
	@SerializedName("h")
	public int height;

	public Size() {}

	public Size(int width, int height) {
		this.width = width;
		this.height = height;
	}

}
