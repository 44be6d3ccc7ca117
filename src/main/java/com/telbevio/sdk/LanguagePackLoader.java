package com.telbevio.sdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * Background worker of the localization engine. Resolves the language to load, downloads
 * its language pack and reports the result through the callback message.
 *
 */
final class LanguagePackLoader extends HandlerThread
{
	/**
	 * Bound to the main looper, so every code is handled on the main thread: 0 requests the
	 * locale, 1 downloads, 2 already stored, 3 fetches the language ID, 4 downloaded, -1 failure.
	 */
	Handler handler;
	/**
	 * Sent exactly once, with arg1 0 on success and 1 on failure.
	 */
	Message callbackMessage;
	int languageId;
	/**
	 * Holds the version received from the server until it is saved together with languageId.
	 */
	int pendingLanguageId;

	Context context;
	ProgressDialog progressDialog;

	public LanguagePackLoader(Context context, int languageId, Message callbackMessage)
	{
		super("new language " + languageId);
		this.context = context;
		this.languageId = languageId;
		this.callbackMessage = callbackMessage;
	}

	/**
	 * Dispatches {@link SetLocaleRequest} when a positive language ID was passed to the constructor,
	 * otherwise first requests the language ID with {@link UpdatePlayerRequest}.
	 * 
	 */

	@Override
	protected void onLooperPrepared()
	{
		this.handler = new LoaderHandler(this, Looper.getMainLooper());
		if (this.languageId > 0)
		{
			this.handler.sendEmptyMessage(0);
		}
		else
		{
			this.handler.sendEmptyMessage(3);
		}
	}
}
