package com.beltetor.sdk.comm;

import java.util.Comparator;

/**
 * Used to notify others of config changes
 */
public interface ConfigChangedListener extends Comparator<ConfigChangedListener> {
	/**
	 * Called when the config is changed
	 */
	public void onConfigChanged();
	
	/**
	 * Returns a unique id representing this listener
	 */
	public String getUniqueId();
}
