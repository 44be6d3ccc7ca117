/*
 * Holds a day, month and year read by Gson, printed as day-month-year and convertible to an
 * org.json object.
 */
package com.telbevio.sdk;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleDate {

	@SerializedName("y")
	int year;
	@SerializedName("m")
	int month;
	@SerializedName("d")
	int day;

	public SimpleDate() {}

	public SimpleDate(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	/**
	 * Fields print in day, month, year order without zero padding.
	 */
	public String toString() {
		return new StringBuilder(String.valueOf(day)).append("-").append(month).append("-").append(year).toString();
	}

	public final int getYear() {
		return year;
	}

	public final int getMonth() {
		return month;
	}

	public final int getDay() {
		return day;
	}

	public final JSONObject toJson() {
		JSONObject object = null;
		try {
			// Builds JSON text with unquoted keys, which org.json's lenient parser accepts; a
			// parse failure leaves the result null.
			object = new JSONObject(new StringBuilder("{d:").append(day).append(",m:").append(month).append(",y:").append(year).append("}").toString());
		} catch (JSONException e) {
		}
		return object;
	}

}
