/*
 * Process-wide holder of the active locale ID and pack version, which are persisted as two ints in
 * storage.txt under storagePrefix. loadLocale registers an observer and starts a
 * LanguagePackLoader with a what-11 message aimed at this manager's handler. The loader's handler
 * sets arg1 to 0 or 1 and sends the message back, and handleMessage tells every registered
 * observer, then clears them. storagePrefix must be set before loadLocale, saveStorageInfo,
 * readStorageInfo or isLocaleAvailable, each of which otherwise throws IllegalArgumentException.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

public final class LocaleManager implements Handler.Callback
{
	public int currentLocaleId;
	public int currentVersion;
	public String storagePrefix;
	private Handler handler;
	private Vector<LocaleChangeObserver> observers;
	public static LocaleManager instance;
	
	private LocaleManager()
	{
		this.observers = new Vector<LocaleChangeObserver>();
		this.currentLocaleId = 1; // default locale
		this.currentVersion = 0;
		// The handler binds to the looper of the thread that first calls getInstance, so that
		// thread needs a Looper, and observers are called on it.
		this.handler = new Handler(this);
	}
	
	/**
	 * Creates the single instance lazily; synchronized so two threads cannot each create one.
	 */
	public static synchronized LocaleManager getInstance()
	{
		if (instance == null)
		{
			instance = new LocaleManager();
		}
		return instance;
	}
	
	public void addObserver(final LocaleChangeObserver obs)
	{
		if (obs != null)
		{
			this.observers.add(obs);
		}
	}
	
	public int getCurrentLocaleId()
	{
		return this.currentLocaleId;
	}

	public static String getDeviceLanguage(Context ctx)
	{
		Configuration cfg = ctx.getResources().getConfiguration();
		Locale locale = cfg.locale;
		return locale.getLanguage();
	}

	public void loadLocale(Context ctx, int localeId, LocaleChangeObserver obs)
	{
		// The observer is added before the prefix check, so it stays registered even when this
		// method throws.
		addObserver(obs);

		Message message = this.handler.obtainMessage(11);
		if (this.storagePrefix == null)
		{
			throw new IllegalArgumentException("Call setStoragePrefix() before");
		}
		LanguagePackLoader loader = new LanguagePackLoader(ctx, localeId, message);
		loader.start();
	}
	
	void saveStorageInfo(int localeId, int version)
	{
		if (this.storagePrefix == null)
		{
			throw new IllegalArgumentException("Call setStoragePrefix() before");
		}

		// The prefix is joined without a separator, so it must end in one; for example,
		// "/data/app/" gives "/data/app/storage.txt".
		File file = new File(this.storagePrefix + "storage.txt");
		try
		{
			FileOutputStream file_output = new FileOutputStream(file);
			DataOutputStream data_out = new DataOutputStream(file_output);
			// Writes two big-endian ints, eight bytes in all: the locale ID, then the version.
			data_out.writeInt(localeId);
			data_out.writeInt(version);
			// The fields change only after both writes succeed; an IOException leaves them
			// unchanged.
			this.currentLocaleId = localeId;
			this.currentVersion = version;
			data_out.close();
			file_output.close();
		}
		catch (IOException e)
		{
		}
	}

	public int[] readStorageInfo()
	{
		if (this.storagePrefix == null)
		{
			throw new IllegalArgumentException("Call setStoragePrefix() before");
		}

		// Defaults to locale 1 and version 0 if the file is missing or empty. If only the first
		// int can be read, the stored ID is kept with version 0.
		int[] result = { 1, 0 };
		File file = new File(this.storagePrefix + "storage.txt");
		try
		{
			FileInputStream file_input = new FileInputStream(file);
			DataInputStream data_in = new DataInputStream(file_input);
			result[0] = data_in.readInt();
			result[1] = data_in.readInt();
			data_in.close();
			file_input.close();
		}
		catch (IOException e)
		{
		}
		return result;
	}
	
	public String getStoragePrefix()
	{
		return this.storagePrefix;
	}
	
	public boolean isLocaleAvailable(int localeId, int version)
	{
		boolean result = true;
		if (this.storagePrefix == null)
		{
			throw new IllegalArgumentException("Call setStoragePrefix() before");
		}
		if (localeId != 1) // the default locale needs no file
		{
			// The check uses the single currentVersion. For example, locale 5 at version 3 is
			// available only if currentVersion is 3 and prefix + "locale.5.zip" is readable.
			if (version != this.currentVersion)
			{
				result = false;
			}
			else
			{
				String filePath = getLocaleFilePath(localeId);
				File file = new File(filePath);
				result = file.canRead();
			}
		}
		return result;
	}
	
	public String getLocaleFilePath(int localeId)
	{
		return buildLocaleFilePath(localeId, this.storagePrefix);
	}
	
	public static String buildLocaleFilePath(int localeId, String storagePrefix)
	{
		// For example, ID 5 and prefix "/p/" give "/p/locale.5.zip". A null prefix makes the
		// StringBuilder constructor throw NullPointerException.
		StringBuilder builder = new StringBuilder(storagePrefix);
		builder.append("locale.").append(localeId).append(".zip");
		return builder.toString();
	}
	
	@Override
	public boolean handleMessage(Message message)
	{
		switch (message.what)
		{
			case 11:
			{
				boolean success = (0 == message.arg1);
				Iterator<LocaleChangeObserver> iter = this.observers.iterator();
				while (iter.hasNext())
				{
					LocaleChangeObserver observer = iter.next();
					if (success == true)
					{
						observer.onLocaleReady();
					}
					else
					{
						observer.onLocaleFailed();
					}
				}
				// Each observer is told of one load only, so none is kept or told twice.
				this.observers.clear();
				break;
			}
			default:
			{
				Log.e("Loader", "Message:" + message.what + " wasn't recognised");
				break;
			}
		}
		// Returning true for every message keeps Handler from passing it on to its own
		// handleMessage.
		return true;
	}
}
