/*
 * Gson model of an offer with public fields for its id, title, subtitle, thumbnail, start date,
 * sale price, discount figures, daily minimum, click price and banner id, each read from a short
 * JSON key.
 */
package com.telbevio.sdk;

import com.google.gson.annotations.SerializedName;

public final class Offer {

	@SerializedName("i")
	public int id;
	@SerializedName("t")
	public String title;
	@SerializedName("csb")
	public String customSubtitle;
	@SerializedName("ti")
	public String thumbnailUrl;
	@SerializedName("sd")
	public String startDate;
	@SerializedName("sp")
	public double salePrice;
	@SerializedName("dpc")
	public int discountCount;
	@SerializedName("dp")
	public double discountPercent;
	@SerializedName("dmn")
	public double dailyMinimum;
	@SerializedName("cp")
	public int clickPrice;
	@SerializedName("bi")
	public int bannerId;

}
