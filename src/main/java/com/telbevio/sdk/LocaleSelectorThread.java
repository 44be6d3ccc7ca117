/*
 * Picks a locale at start-up from the device language and loads it. If that language is the
 * default one, the thread quits at once; otherwise steps run on the main looper. Message 1 sends a
 * LocaleCheckRequest for the device language, 2 falls back to a LocaleLoadRequest, 0 asks
 * LocaleManager to load the locale in arg1, and 3 quits. The two listeners choose among these
 * messages.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public final class LocaleSelectorThread extends HandlerThread implements Handler.Callback
{
	private Context context;
	private LocaleChangeObserver observer;
	Handler handler;

	public LocaleSelectorThread(Context appContext, LocaleChangeObserver obs)
	{
		super("HandlerSelector");
		this.context = appContext;
		this.observer = obs;
	}

	@Override
	protected final void onLooperPrepared()
	{
		final String language = LocaleManager.getDeviceLanguage(this.context);
		boolean defaultLanguage = LocalizedResourceProvider.defaultLanguage.equals(language);
		if (defaultLanguage)
		{
			quit();
		}
		else
		{
			// The handler uses the main looper, so handleMessage runs on the main thread rather
			// than on this one.
			this.handler = new Handler(Looper.getMainLooper(), this);
			this.handler.sendEmptyMessage(1);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.os.Handler.Callback#handleMessage(android.os.Message)
	 */
	@Override
	public final boolean handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 2:
			{
				LocaleLoadRequest request = new LocaleLoadRequest();
				request.addListener(new LocaleLoadListener(this));
				RequestManager.getInstance().dispatch(request);
				break;
			}
			case 0:
			{
				int locale = msg.arg1;
				// Throws IllegalArgumentException here if LocaleManager has no storage prefix.
				// With no break, this case falls into 3 and quits.
				LocaleManager.getInstance().loadLocale(this.context, locale, observer);
			}
			case 3:
			{
				quit();
				break;
			}
			case 1:
			{
				String language = LocaleManager.getDeviceLanguage(this.context);
				LocaleCheckRequest checkRequest = new LocaleCheckRequest(language);
				checkRequest.addListener(new LocaleCheckListener(this));
				RequestManager.getInstance().dispatch(checkRequest);
				break;
			}
			default:
				break;
		}
		return true;
	}
}
