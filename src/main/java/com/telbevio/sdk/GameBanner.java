package com.telbevio.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * Banner title and image URL as Gson reads them. bannerId has no getter.
 */
public class GameBanner {

	/**
	 * Each field stays 0 or null when its key is absent from the JSON.
	 */
	@SerializedName("i")
	int id;
	@SerializedName("ti")
	String imageUrl;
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

	public final String getImageUrl() {
		return imageUrl;
	}

}
