/*
 * Receives the UserProfile that the Facebook and Google profile loaders build on success.
 */
package com.telbevio.sdk;

public interface ProfileCallback {

	void onProfileLoaded(UserProfile user);
}
