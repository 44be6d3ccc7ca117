/*
 * Gives access to ad flags and to per-environment profile and UDID stores, and registers a
 * filter-data callback.
 */
package com.telbevio.sdk;

public interface FilterStore {
	public AdSettings getFlags();
	public ProfileStore getProfile(String envType);
	public TableWriter getUdidStore(String envType);
	public void setFilterListener(Callback<FilterDataSource> callback);
}
