/*
 * UserProfile filled by Gson from a Google+ people/me reply, with each field bound to the JSON
 * name in its SerializedName. The email is not read from that reply; it is set afterwards through
 * setEmail. Gender and birthday stay raw strings and are converted on each getter call.
 */
package com.telbevio.sdk;

import com.google.gson.annotations.SerializedName;
import com.telbevio.sdk.social.gms.Person;

import java.util.List;

public class GmsProfile implements UserProfile {

	@SerializedName("name")
	private PersonDetail	name;

	@SerializedName("image")
	private PersonDetail	photo;

	@SerializedName("emails")
	private List<Person.Email>	emails;

	@SerializedName("nickname")
	private String			nick;

	@SerializedName("gender")
	private String			gender;

	@SerializedName("birthday")
	private String			birthday;

	@SerializedName("language")
	private String			language;

	private String			email;

	@Override
	public final String getDisplayName() {
		// The display name comes from the reply's nickname, not from the name object.
		return this.nick;
	}

	@Override
	public final String getFirstName() {
		// First and last names come from the nested name object's givenName and familyName.
		return this.name.given;
	}

	@Override
	public final String getLastName() {
		return this.name.surname;
	}

	@Override
	public final Gender getGender() {
		// Null when no gender is shared; Gender.valueOf throws when it matches no constant name.
		return this.gender != null ? Gender.valueOf(this.gender) : null;
	}

	// Birthday is read as yyyy-MM-dd.
	@Override
	public final SimpleDate getBirthDate() {
		SimpleDate date = null;
		if (this.birthday != null) {
			// Fixed positions: "1990-07-04" gives year 1990, month 7, day 4; any other layout
			// throws.
			final int year = Integer.valueOf(this.birthday.substring(0, 4));
			final int month = Integer.valueOf(this.birthday.substring(5, 7));
			final int day = Integer.valueOf(this.birthday.substring(8));
			date = new SimpleDate(year, month, day);
		}
		return date;
	}

	/**
	 * GmsProfileTask calls this with the account name it used to get the token.
	 */
	public final void setEmail(final String email) {
		this.email = email;
	}

	@Override
	public final String getEmail() {
		return this.email;
	}

	@Override
	public final String getPhotoUrl() {
		// The photo URL is the url member of the reply's image object, or null when the reply had
		// no image.
		return (this.photo != null ? this.photo.url : null);
	}
}
