package com.telbevio.sdk;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.InputStream;

/**
 * Extends {@link Resources} class functionality to provide localized resources for strings, 
 * plurals, styled text, values, raw resources and menus. Also localized {@link Resources} class can be treated
 * like a regular {@link Resources}, because you don't need to replace all resources provider
 * methods with some sort of localized ones.
 * 
 *
 */
public final class LocalizedResources extends Resources
{
	private ResourceSource provider;

	/**
	 * Localized values are matched by entry name, not by ID, so a localized entry must have the
	 * same name as the application resource.
	 */
	public LocalizedResources(AssetManager assetManager, DisplayMetrics metrics, Configuration cfg, ResourceSource provider)
	{
		super(assetManager, metrics, cfg);
		this.provider = provider;
	}

	/**
	 * Return localized resources for menu with provided name.
	 * 
	 * @param menuName the resource name
	 * 
	 * @return entries for menu items or <code>null</code> if the provider has none
	 */

	public ResourceTable getMenuTranslations(String menuName)
	{
		return this.provider.getEntries(menuName);
	}

	/**
	 * Opens localized resource located in <code>res/raw</code> folder. It is assumed that
	 * each resource has file in fixed format - name.html, where name is name of resource in base application package 
	 * 
	 * @param id resource identificator
	 * 
	 * @return localized stream, or the default resource stream if the provider returns <code>null</code>
	 */

	@Override
	public InputStream openRawResource(int id)
	{
		// getResourceEntryName throws NotFoundException for an unknown ID before the provider is
		// asked.
		String name = getResourceEntryName(id);
		InputStream stream = this.provider.openStream(name);
		if (stream == null)
		{
			stream = super.openRawResource(id);
		}
		return stream;
	}

	/**
	 * Supports replacement of {@link TypedValue} data. Primarily used for localized dimensions
	 * 
	 * @param id resource identificator for certain dimension
	 * @param outValue related {@link TypedValue} object to be replaced
	 * @param resolveRefs should value references be resolved
	 */

	@Override
	public void getValue(int id, TypedValue outValue, boolean resolveRefs)
	{
		String name = getResourceEntryName(id);
		// The provider writes either the localized value or TYPE_NULL. resolveRefs applies only to
		// the fallback.
		this.provider.getValue(name, outValue);
		if (outValue.type == TypedValue.TYPE_NULL)
		{
			super.getValue(id, outValue, resolveRefs);
		}
	}

	/**
	 * Returns replacement for localized strings
	 * 
	 * @param id string value resource identificator
	 * 
	 * @return localized <code>String</code>, or the default one if no localized value is available
	 */

	@Override
	public String getString(int id)
	{
		String name = getResourceEntryName(id);
		String value = this.provider.getString(name);
		if (value == null)
		{
			value = super.getString(id);
		}
		return value;
	}

	/**
	 * Returns replacement for plural string values 
	 * 
	 * @param id plurals/string value resource identificator
	 * @param count amount value related to plurals string 
	 * 
	 * @return localized <code>String</code>, or the default one if no localized value is available
	 */

	@Override
	public String getQuantityString(int id, int count)
	{
		String name = getResourceEntryName(id);
		// count selects the plural form through the provider's rules. null means there is no
		// localized plural.
		String value = this.provider.getFormattedString(name, count);
		if (value == null)
		{
			value = super.getQuantityString(id, count);
		}
		return value;
	}

	/**
	 * Returns replacement for interpolating string values. Just like {@link LocalizedResources#getString(int)} but with
	 * stylized text 
	 * 
	 * @param id string value resource identificator
	 * 
	 * @return localized <code>CharSequence</code>, or the default one if no localized value is available
	 */

	@Override
	public CharSequence getText(int id)
	{
		String name = getResourceEntryName(id);
		CharSequence value = this.provider.getText(name);
		if (value == null)
		{
			value = super.getText(id);
		}
		return value;
	}
}
