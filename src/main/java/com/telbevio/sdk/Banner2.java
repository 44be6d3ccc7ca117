package com.telbevio.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * Banner text as Gson reads it. bannerId has no getter.
 */
public class Banner2 {

	@SerializedName("i")
	int id;
	@SerializedName("ti")
	String subtitle;
	@SerializedName("t")
	String title;
	@SerializedName("di")
	int bannerId;

	public final int getId() {
		return id;
	}

	public final String getTitle() {
		return title;
	}

	public final String getSubtitle() {
		return subtitle;
	}

}
