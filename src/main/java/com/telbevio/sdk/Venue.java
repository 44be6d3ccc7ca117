/*
 * Gson model of a venue with a position, address and name read from short keys, each exposed
 * through a getter.
 */
package com.telbevio.sdk;

import com.google.gson.annotations.SerializedName;

public class Venue {

	@SerializedName("p")
	int position;
	@SerializedName("a")
	String address;
	@SerializedName("n")
	String name;

	public final String getName() {
		return name;
	}

	public final String getAddress() {
		return address;
	}

	public final int getPosition() {
		return position;
	}

}
