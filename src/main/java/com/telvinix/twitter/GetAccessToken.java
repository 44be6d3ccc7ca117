package com.telvinix.twitter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.telvinix.diag.Log;

import twitter4j.auth.RequestToken;

/**
 * Opens the request token's authentication page in the browser. The OAuth callback comes back to
 * TwitterWrapper.onNewIntent through the launcher.
 */
public class GetAccessToken extends AsyncTask<Void, Void, String>
{
	private static final String TAG = "TelvinixTwitterWrapper";

	private Context mContext;
	private RequestToken mRequestToken;

	public GetAccessToken(Context context, RequestToken requestToken)
	{
		mContext = context;
		mRequestToken = requestToken;
	}

	/**
	 * Runs off the UI thread.
	 */
	@Override
	protected String doInBackground(Void... params)
	{
		return mRequestToken.getAuthenticationURL();
	}

	@Override
	protected void onPostExecute(String url)
	{
		Log.d(TAG, "Opening the authentication page");
		// Runs on the UI thread. An AsyncTask runs only once, so another attempt needs a new
		// instance.
		mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
