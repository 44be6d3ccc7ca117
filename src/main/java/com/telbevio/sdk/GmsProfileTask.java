/*
 * Background task that loads the Google profile of one account. On a worker thread it gets an
 * OAuth2 token for four profile and email scopes and calls the Google+ people/me endpoint with it.
 * A 200 reply is parsed by Gson into a GmsProfile; any error sets errorMessage and yields null.
 * Back on the UI thread, a null result shows an alert with that message, and a profile goes to the
 * fragment's profile callback if one is set.
 */
package com.telbevio.sdk;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.gson.Gson;
import com.telbevio.sdk.social.gms.GmsFragment;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class GmsProfileTask extends AsyncTask<String, Void, UserProfile> {

	private String		errorMessage;
	private GmsFragment	fragment;

	private GmsProfileTask(final GmsFragment fragment) {
		this.fragment = fragment;
	}

	public GmsProfileTask(final GmsFragment fragment, final byte unused) {
		this(fragment);
	}

	@Override
	protected final UserProfile doInBackground(final String... usernames) {
		return this.fetchProfile(usernames);
	}

	@Override
	protected final void onPostExecute(final UserProfile result) {
		// errorMessage is written on the worker thread and read here; AsyncTask makes those writes
		// visible to onPostExecute.
		if (result == null) {
			SdkUtils.createAlertDialog(this.fragment.getActivity(), this.errorMessage).show();
		}
		else if (GmsFragment.getProfileCallback(this.fragment) != null) {
			GmsFragment.getProfileCallback(this.fragment).onProfileLoaded(result);
		}
	}

	private UserProfile fetchProfile(final String... usernames) {
		// Only the first argument is used, so execute must be given at least one account name.
		final String username = usernames[0];
		try {
			final Bundle extras = new Bundle();
			extras.putString("authAccount", username);

			final StringBuilder builder = new StringBuilder();
			// GoogleAuthUtil takes the scope string as "oauth2:" followed by the scope URLs,
			// separated by spaces.
			builder.append("oauth2:");
			builder.append("https://www.googleapis.com/auth/userinfo.profile");
			builder.append(" ");
			builder.append("https://www.googleapis.com/auth/plus.login");
			builder.append(" ");
			builder.append("https://www.googleapis.com/auth/plus.me");
			builder.append(" ");
			builder.append("https://www.googleapis.com/auth/userinfo.email");
			final String scopes = builder.toString();
			final String token = GoogleAuthUtil.getToken(
				this.fragment.getActivity(),
				username,
				scopes,
				extras);

			// The token is sent as the access_token query parameter.
			final URL url = new URL("https://www.googleapis.com/plus/v1/people/me?access_token=" + token);
			final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			final int sc = connection.getResponseCode();
			if (sc == HttpURLConnection.HTTP_OK) {
				final Gson gson = new Gson();
				final InputStream from = connection.getInputStream();
				final InputStreamReader inputStreamReader = new InputStreamReader(from);
				final GmsProfile userProfile = gson.fromJson(inputStreamReader, GmsProfile.class);
				// The account name is used as the email, since the email is not read from the
				// profile reply.
				userProfile.setEmail(username);
				inputStreamReader.close();
				return userProfile;
			}
			else if (sc == HttpURLConnection.HTTP_UNAUTHORIZED) {
				// A 401 means the token was rejected, so it is removed from the cache and the next
				// getToken call fetches a new one.
				GoogleAuthUtil.invalidateToken(this.fragment.getActivity(), token);

				this.errorMessage = "Server auth error 401";
				Log.i("GmsFragment", this.errorMessage);
			}
			else {
				this.errorMessage = "Server returned code: " + sc;
				Log.e("GmsFragment", this.errorMessage);
			}
			return null;
		} catch (final GooglePlayServicesAvailabilityException playEx) {
			this.errorMessage = "Google registration isn't available";
		} catch (final UserRecoverableAuthException userAuthEx) {
			// Starts the consent screen that comes with the exception; the fragment gets the
			// outcome as an activity result under request code 12348, and this path sets no
			// message.
			this.fragment.startActivityForResult(
				userAuthEx.getIntent(),
				12348);
		} catch (final IOException transientEx) {
			// IOException covers network failures in both getToken and the HTTP call.
			this.errorMessage = "Try again later";
		} catch (final GoogleAuthException authEx) {
			this.errorMessage = "Selected user can't be registered";
		}
		return null;
	}
}
