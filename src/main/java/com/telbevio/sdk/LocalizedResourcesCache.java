package com.telbevio.sdk;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.SparseArray;

/**
 * Creates and caches instances of {@link Resources} and {@link LocalizedResources} for
 * each locale. Use this factory instead of explicit instantiation. Localized resources
 * are returned for non-default locales. Not localized resources return in-place for default locale 
 */

public final class LocalizedResourcesCache
{
	private static LocalizedResourcesCache instance = null;

	private String storagePrefix;
	private SparseArray<Resources> resourcesByLocale = new SparseArray<Resources>();

	private LocalizedResourcesCache()
	{
	}

	public static synchronized LocalizedResourcesCache getInstance()
	{
		if (instance == null)
		{
			instance = new LocalizedResourcesCache();
			// The prefix is read only once, here, so LocaleManager's storagePrefix must be set
			// before the first call. Later changes are not seen.
			instance.storagePrefix = LocaleManager.getInstance().getStoragePrefix();
		}
		return instance;
	}

	public synchronized Resources getLocalizedResources(Resources srcResources, int localeId)
	{
		if (this.storagePrefix == null)
		{
			throw new IllegalArgumentException("Call LocaleResourcesFactory.setDefaultStorage() before");
		}
		// Entries are kept for the life of the process. The metrics and configuration of the first
		// caller for a locale stay with that locale.
		Resources result = this.resourcesByLocale.get(localeId);
		if (result == null)
		{
			DisplayMetrics metrics = srcResources.getDisplayMetrics();
			Configuration cfg = srcResources.getConfiguration();
			AssetManager assets = srcResources.getAssets();

			// Locale 1 has no pack and uses plain Resources.
			if (localeId == 1)
			{
				result = new Resources(assets, metrics, cfg);
			}
			else
			{
				String filePath = LocaleManager.buildLocaleFilePath(localeId, this.storagePrefix);
				LocalizedResourceProvider provider = new LocalizedResourceProvider(localeId, metrics, filePath);
				result = new LocalizedResources(assets, metrics, cfg, provider);
			}
			this.resourcesByLocale.put(localeId, result);
		}
		return result;
	}
}
