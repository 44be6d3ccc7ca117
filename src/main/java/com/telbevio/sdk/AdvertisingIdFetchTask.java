/*
 * Runnable that reflectively calls a static getAdvertisingIdInfo(Context) on the class named by
 * AdvertisingIds.ADVERTISING_INFO_CLASS and passes a non-null result to
 * AdvertisingIds.storeAdvertisingInfo. The callback's refresh sits in the finally block, so it
 * runs after a stored result, a null result or any exception.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Класс для определения google рекламного идентификатора
 */
final class AdvertisingIdFetchTask implements Runnable {
	private final SdkUtils callback;
	private final Context context;
	/**
	 * Конструктор
	 */
	AdvertisingIdFetchTask(SdkUtils callback, Context context) {
		this.callback = callback;
		this.context = context;
	}
	
	@Override
	public void run() {
		try {
			Object advertisingInfo = MethodInvokerFactory
					.wrap(null, "getAdvertisingIdInfo")
					.setStaticTarget(Class.forName(AdvertisingIds.ADVERTISING_INFO_CLASS))
					.addParameter(Context.class, context)
					.invoke();
			// если AdvertisingIdInfo получен, сохраняем его
			if (advertisingInfo != null) {
				AdvertisingIds.storeAdvertisingInfo(context, advertisingInfo);
			}
		} catch (Exception e) {
			// Every failure is only logged, including a missing class or a failed call; nothing is
			// rethrown to the caller.
			Log.d("MoPub", "Unable to obtain AdvertisingIdClient.getAdvertisingIdInfo()");
		} finally {
			if(callback != null) {
				callback.refresh();
			}
		}
	}
}
