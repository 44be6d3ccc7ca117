package com.telbevio.sdk;

/**
 * Listener class for locale load results
 *
 */

public interface LocaleChangeObserver
{
	/**
	 * Notifies listener that requested locale is available
	 */
	public void onLocaleReady();
	
	/**
	 * Notifies listener that loading the requested locale failed.
	 */
	public void onLocaleFailed();
}
