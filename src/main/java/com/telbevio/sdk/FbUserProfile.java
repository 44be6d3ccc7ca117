/*
 * UserProfile backed by raw Facebook strings that FbUserCallback writes into its package-private
 * fields. The getters convert gender to the Gender enum and the birthday to a SimpleDate on each
 * call, and the photo URL is always null.
 */
package com.telbevio.sdk;

public final class FbUserProfile implements UserProfile {

	String	email;
	String	displayName;
	String	firstName;
	String	lastName;
	String	gender;
	String	birthDate;

	@Override
	public final String getEmail() {
		return this.email;
	}

	@Override
	public final String getDisplayName() {
		return this.displayName;
	}

	@Override
	public final String getFirstName() {
		return this.firstName;
	}

	@Override
	public final String getLastName() {
		return this.lastName;
	}

	@Override
	public final Gender getGender() {
		// Null when no gender is shared; Gender.valueOf throws when it matches no constant name.
		return this.gender != null ? Gender.valueOf(this.gender) : null;
	}

	// Birthday comes as MM/dd/yyyy.
	@Override
	public final SimpleDate getBirthDate() {
		SimpleDate date = null;
		if (this.birthDate != null) {
			// Fixed positions: "07/04/1990" gives month 7, day 4 and year 1990; a shorter string,
			// or non-digits at those places, throws.
			final int month = Integer.valueOf(this.birthDate.substring(0, 2));
			final int day = Integer.valueOf(this.birthDate.substring(3, 5));
			final int year = Integer.valueOf(this.birthDate.substring(6));
			date = new SimpleDate(year, month, day);
		}
		return date;
	}

	@Override
	public final String getPhotoUrl() {
		return null;
	}
}
