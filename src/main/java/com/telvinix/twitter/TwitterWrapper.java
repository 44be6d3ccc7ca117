/*
 * Posts text and photo tweets through twitter4j using OAuth, and keeps the user's access token in
 * private shared preferences. load must run before init: load reads the callback URL and consumer
 * key and secret from string resources, and init builds the client from them only when the sender
 * attribute is "true". Without that attribute, every post call returns false. tweet and
 * publishPhoto store the pending message, image path and code, then Authorize either installs the
 * saved token or starts the request-token flow and returns false. When the callback URL returns as
 * an intent, onNewIntent trades the verifier for a token, saves it, and sends whatever was
 * pending. Each network call runs on a new thread that the caller joins, so the calling thread
 * blocks until that call ends.
 */
package com.telvinix.twitter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.telvinix.TelvinixException;
import com.telvinix.Utils;
import com.telvinix.diag.Log;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;

import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterWrapper extends TelvinixWrapper
{
	private static final String TAG = "TelvinixTwitterWrapper";
	private static final String PREFERENCES = "twitter_preferences";
	private static final String OAUTH_TOKEN = "oauth_token";
	private static final String OAUTH_TOKEN_SECRET = "oauth_token_secret";
	public static final String TWITTER_SCHEME = "twitter_scheme";
	public static final String TWITTER_HOST = "twitter_host";
	public static final String TWITTER_CONSUMER_KEY = "twitter_consumer_key";
	public static final String TWITTER_CONSUMER_SECRET = "twitter_consumer_secret";
	public static final String TWITTER_LINK = "link";
	public static final String TWITTER_SENDER = "sender";
	/**
	 * Static, so the page link is shared by all instances and stays empty until some init sees a
	 * link attribute.
	 */
	private static String sLink = "";

	private Twitter mTwitter;
	
	private String mCallbackURL;
	private String mConsumerKey;
	private String mConsumerSecret;
	private boolean mSender;
	/**
	 * Kept from Authorize until onNewIntent, which needs it to exchange the verifier for an access
	 * token.
	 */
	private RequestToken m_RequestToken;
	
	private Context mContext;
	private TwitterWrapperCallback m_Callback = new TwitterWrapperCallback();
	/**
	 * Pending post state, filled before Authorize so onNewIntent can finish the post after login;
	 * a post attempt sets the message and path to null.
	 */
	private String mMessage = "";
	private String mImagePath = "";
	/**
	 * Code reported with onTweetSend; -1 when the caller gave none.
	 */
	private int m_Code = 0;
	/** Whether the last status update went through; set by its thread before the join returns. */
	private boolean mPosted = false;
	
	public TwitterWrapper(IGameActivity game, TelvinixTools marketingTools)
	{
		super(game, marketingTools);
	}
	
	@Override
	public void load() throws TelvinixException
	{
		mContext = getGameActivity().getActivity();
		
		mCallbackURL = getStringResource(TWITTER_SCHEME) + "://" + getStringResource(TWITTER_HOST);
		mConsumerKey = getStringResource(TWITTER_CONSUMER_KEY);
		mConsumerSecret = getStringResource(TWITTER_CONSUMER_SECRET);
	}
	
	public void init(Node node) throws TelvinixException
	{
		NamedNodeMap attrs = node.getAttributes();
		Node attr;
		
		attr = attrs.getNamedItem(TWITTER_LINK);
		if (attr != null)
			sLink = attr.getNodeValue();
		
		attr = attrs.getNamedItem(TWITTER_SENDER);
		if (attr != null)
			mSender = attr.getNodeValue().equals("true");
		
		if (mSender)
		{
			ConfigurationBuilder cb = new ConfigurationBuilder();
			cb.setDebugEnabled(true);
			cb.setOAuthConsumerKey(mConsumerKey);
			cb.setOAuthConsumerSecret(mConsumerSecret);
			
			// Needs load to have set the consumer key and secret first.
			TwitterFactory twitterFactory = new TwitterFactory(cb.build());
			mTwitter = twitterFactory.getInstance();
		}
	}
	
	public boolean tweet(String message)
	{
		return tweet(message, -1);
	}
	
	/**
	 * Returns true only when a token was already stored and the update succeeded. If Authorize
	 * starts a login instead, this returns false and leaves mMessage set for onNewIntent to
	 * resend.
	 */
	public boolean tweet(String message, int code)
	{
		boolean result = false;
		if (mSender)
		{
			Log.d(TAG, "Trying to authorize in twitter");
			mMessage = message;
			m_Code = code;
			if(Authorize())
			{
				mPosted = false;
				Thread th = new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						try
						{
							mTwitter.updateStatus(mMessage);
							mPosted = true;
						}
						catch (TwitterException e)
						{
							// A failed update clears both the stored token and the client's, so
							// the next Authorize starts a new login instead of reusing the old
							// token.
							clearAccessTokens();
							mTwitter.setOAuthAccessToken(null);
							Log.d(TAG, "Error has occured during authentication. " + e.getMessage());
							e.printStackTrace();
						}
					}
				});
				th.start();
				
				try
				{
					// Blocks the caller until the network call ends.
					th.join();
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
	
				mMessage = null;
				if(mPosted && m_Callback != null)
				{
					// Reports success only when the status update went through.
					m_Callback.onTweetSend(code, getTelvinixTools().getId());
				}
				result = mPosted;
			}
		}
		
		return result;
	}
	
	public boolean publishPhoto(String imagePath, String message)
	{
		return publishPhoto(imagePath, message, -1);
	}
	
	/**
	 * Same flow as tweet, with the image path also kept pending; any exception thrown along the
	 * way is printed and the method returns false.
	 */
	public boolean publishPhoto(String imagePath, String message, int code)
	{
		boolean result = false;
		if (mSender)
		{
			Log.d(TAG, "Trying to authorize in twitter");
			try
			{
				mMessage = message;
				mImagePath = imagePath;
				m_Code = code;
				if (Authorize())
				{
					tweetPhoto();
					
					if(mPosted && m_Callback != null)
					{
						m_Callback.onTweetSend(code, getTelvinixTools().getId());
					}
					result = mPosted;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return result;
	}	

	private void tweetPhoto()
	{
		if (mSender)
		{
			mPosted = false;
			// A null stream means the image could not be opened. Nothing is posted, mPosted stays
			// false, and the pending fields are still cleared below.
			final InputStream imageStream = Utils.getImageInputStream(mImagePath, mContext);

			if (imageStream != null)
			{
				Thread th = new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						try
						{
							mTwitter.updateStatus(new StatusUpdate(mMessage).media(mImagePath, imageStream));
							mPosted = true;
						}
						catch (TwitterException e)
						{
							clearAccessTokens();
							mTwitter.setOAuthAccessToken(null);
							Log.d(TAG, "Error has occured during authentication. " + e.getMessage());
							e.printStackTrace();
						}
					}
				});
				
				th.start();
				
				try
				{
					th.join();
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}		
	
				try
				{
					imageStream.close();
				}
				catch (IOException e)
				{
					tweet(mMessage);
				}
			}
	
			// Clearing both fields ends the pending post, so a later onNewIntent has nothing left
			// to resend.
			mMessage = null;
			mImagePath = null;
		}
	}
	
	/**
	 * Returns true only when a token is stored. With none, it fetches a request token for the
	 * callback URL, starts GetAccessToken and returns false. A TwitterException there wipes both
	 * the client's token and the stored one.
	 */
	public boolean Authorize()
	{
		boolean result = false;
		try
		{
			AccessToken accessToken = getAccessToken();
	
			if(accessToken != null)
			{
				mTwitter.setOAuthAccessToken(accessToken);
				result = true;
			}
			else
			{
				mTwitter.setOAuthAccessToken(null);
				m_RequestToken = mTwitter.getOAuthRequestToken(mCallbackURL);
				new GetAccessToken(mContext, m_RequestToken).execute();
			}
		}
		catch (TwitterException e)
		{
			mTwitter.setOAuthAccessToken(null);
			clearAccessTokens();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Handles the return to the callback URL after login; any other intent is ignored.
	 */
	public void onNewIntent(Intent intent)
	{
		// do nothing on new intent - return
		if (intent == null || intent.getData() == null)
			return;

		Uri uri = intent.getData();
		if (uri == null || !uri.toString().startsWith(mCallbackURL))
			return;

		Log.d(TAG, "Access url has been received");

		try
		{
			final String token = uri.getQueryParameter(OAUTH_TOKEN);

			final String verifier = uri.getQueryParameter("oauth_verifier");
			Log.d(TAG, "Access token: " + token);
			Log.d(TAG, "Access secret has been received");
			
			Thread th = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{	
						// Uses the request token saved by Authorize; if the exchange fails, the
						// exception is swallowed and nothing is saved.
						AccessToken accessToken = mTwitter.getOAuthAccessToken(m_RequestToken, verifier);
			
						saveAccessToken(accessToken);
						mTwitter.setOAuthAccessToken(accessToken);
					}
					catch (TwitterException e) {}
				}
			});
			
			th.start();
			try
			{
				th.join();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			
			// Fires whether or not the token exchange succeeded.
			if (m_Callback != null)
			{
				m_Callback.onAuthenticate();
			}
	
			// A pending image wins over pending text: the photo goes out with the saved message,
			// and tweetPhoto clears both fields.
			if((mImagePath != null) && (mImagePath.length() > 0))
			{
				tweetPhoto();
				if (mPosted)
					m_Callback.onTweetSend(m_Code, getTelvinixTools().getId());
			}
			else if((mMessage != null) && (mMessage.length() > 0))
			{
				// tweet reports onTweetSend with the saved code itself.
				tweet(mMessage, m_Code);
			}
		}
		catch (Exception e) {
			Log.e(TAG, "Error while tweet! ", e);
			e.printStackTrace();
		}
	}

	private void saveAccessToken(AccessToken accessToken)
	{
		SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(OAUTH_TOKEN, accessToken.getToken());
		editor.putString(OAUTH_TOKEN_SECRET, accessToken.getTokenSecret());
		editor.commit();
	}

	/**
	 * A missing or empty token or secret counts as no login, which is also how clearAccessTokens
	 * marks a logout.
	 */
	private AccessToken getAccessToken()
	{
		SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		String token = preferences.getString(OAUTH_TOKEN, "");
		String secret = preferences.getString(OAUTH_TOKEN_SECRET, "");
		
		Log.d(TAG, "Access token has been read");
		Log.d(TAG, "Access token secret has been read");

		if(token == null || token.length() == 0 || secret == null || secret.length() == 0)
		{
			return null;
		}
		else
		{		
			return new AccessToken(token, secret);
		}
	}
	
	public void clearAccessTokens()
	{
		// Stores empty strings rather than removing the keys; getAccessToken treats them as
		// absent.
		saveAccessToken(new AccessToken("", ""));
	}
	
	public void OpenPage()
	{
		// Opens the link from init, or an empty string if none was given.
		getTelvinixTools().openURL(sLink);
	}
}
