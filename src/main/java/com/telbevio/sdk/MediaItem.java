/*
 * Serializable Gson model of a media item with a title, url and id; only the id and url have
 * getters.
 */
package com.telbevio.sdk;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MediaItem implements Serializable {

	@SerializedName("t")
	String title;
	@SerializedName("u")
	String url;
	@SerializedName("i")
	int id;

	public final int getId() {
		return id;
	}

	public final String getUrl() {
		return url;
	}

}
