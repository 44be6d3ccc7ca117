/*
 * Receives success or failure of cloud save and load operations.
 */
package com.telvinix.tools;

public  abstract class CloudCallback {
	
	public abstract void cloudSaveSuccessful();
	
	public abstract void cloudSaveFailed();
	
	public abstract void cloudLoadSuccessful();
	
	public abstract void cloudLoadFailed();
}
