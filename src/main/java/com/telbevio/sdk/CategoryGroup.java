/*
 * Category group read by Gson from keys "oi", "on" and "cl", giving its code, name and items; NONE
 * is a fixed placeholder group named "---" that holds only Category.NONE.
 */
package com.telbevio.sdk;

import com.google.gson.annotations.SerializedName;

public class CategoryGroup {

	@SerializedName("oi")
	int code;
	@SerializedName("on")
	String name;
	@SerializedName("cl")
	StringArrayList<Category> items;

	public final int getCode() {
		return code;
	}

	public final String getName() {
		return name;
	}

	public final StringArrayCollection<Category> getItems() {
		return items;
	}

	public final boolean addItem(Category item) {
		return items.add(item);
	}

	private CategoryGroup(int code, String name) {
		this.code = 0;
		this.name = name;
	}

	public String toString() {
		return name;
	}

	/**
	 * Uses case-sensitive String.compareTo on the names, so "Apps" sorts before "apps"; a null
	 * name on either side throws.
	 */
	public final int compareName(CategoryGroup category) {
		return name.compareTo(category.name);
	}

	static public final CategoryGroup NONE;

	static {
		NONE = new CategoryGroup(0, "---");
		NONE.items = new StringArrayList<Category>();
		NONE.items.add(Category.NONE);
	}

}
