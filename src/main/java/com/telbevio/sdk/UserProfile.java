package com.telbevio.sdk;

/**
 * Common read-only view of a user's profile, implemented for Facebook and Google data.
 */
public interface UserProfile {

	String getEmail();
	
	String getDisplayName();

	String getFirstName();

	String getLastName();

	Gender getGender();

	SimpleDate getBirthDate();

	String getPhotoUrl();
}
