/*
 * Base for Gson models that carry an integer id under "i" and a name under "n".
 */
package com.telbevio.sdk;

import com.google.gson.annotations.SerializedName;

public abstract class NamedItem {

	@SerializedName("i")
	public int id;
	@SerializedName("n")
	public String name;

}
