/*
 * Gson model of an event with an id, title, subtitle, capacity, cost and end date, plus a branch
 * stored as separate id and name fields.
 */
package com.telbevio.sdk;

import com.google.gson.annotations.SerializedName;

public class Event {

	@SerializedName("i")
	int id;
	@SerializedName("ti")
	String subtitle;
	@SerializedName("t")
	String title;
	@SerializedName("bi")
	int branchId;
	@SerializedName("bn")
	String branchName;
	@SerializedName("cp")
	int capacity;
	@SerializedName("c")
	double cost;
	@SerializedName("ed")
	SimpleDate endDate;

	public final int getId() {
		return id;
	}

	/**
	 * Builds a new IdentifiedName from the two branch fields on every call, so two calls return
	 * distinct objects.
	 */
	public final IdentifiedName getBranch() {
		return new IdentifiedName(branchId, branchName);
	}

	public final String getTitle() {
		return title;
	}

	public final int getCapacity() {
		return capacity;
	}

	public final String getSubtitle() {
		return subtitle;
	}

}
