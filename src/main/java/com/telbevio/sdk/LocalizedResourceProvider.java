/*
 * Serves one locale's resources from its zip pack. Strings, plurals and dimens are parsed into
 * maps at construction, while menus and raw HTML files are read on demand. A parse or I/O failure
 * ends construction quietly, leaving that map and all later ones null. Each getter then returns
 * null or a TYPE_NULL value, which LocalizedResources takes as the sign to fall back to the
 * default resource.
 */
package com.telbevio.sdk;

import android.content.res.Resources;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;

public final class LocalizedResourceProvider implements ResourceSource
{
	/**
	 * Evaluates to "en"; LocaleSelectorThread skips loading when the device language equals it.
	 */
	public static final String defaultLanguage = Locale.ENGLISH.getLanguage();

	private TranslationMap mainItems = new TranslationMap();
	private TranslationMap secondaryItems = new TranslationMap();
	private TranslationMap stringArrayItems = new TranslationMap();
	private TranslationMap integerItems = new TranslationMap();
	private TranslationMap booleanItems = new TranslationMap();
	private TranslationMap colorItems = new TranslationMap();

	private int localeId;
	private ZipResourceFile zipReader;
	private HashMap<String, String> stringValues;
	private HashMap<String, PluralRules> pluralValues;
	private HashMap<String, TypedValue> dimenValues;

	public LocalizedResourceProvider(int localeId, DisplayMetrics metrics, String filePath)
	{
		this.localeId = localeId;
		try
		{
			// The reader is opened first, so if this throws, the reader and all maps stay null.
			this.zipReader = new ZipResourceFile(filePath);

			StringsParser stringsParser = new StringsParser(this.zipReader);
			this.stringValues = stringsParser.parseStrings();
			DrawableResourceScanner drawablesScanner = new DrawableResourceScanner(this.zipReader);
			// The six maps are filled by the scanner.
			drawablesScanner.collectDrawables(this.mainItems, this.secondaryItems, this.stringArrayItems, this.integerItems, this.booleanItems, this.colorItems);

			PluralsParser pluralsParser = new PluralsParser(this.zipReader, this.localeId);
			this.pluralValues = pluralsParser.parsePlurals();
			DimenResourceParser dimensParser = new DimenResourceParser(this.zipReader, metrics);
			this.dimenValues = dimensParser.parseDimens();

		}
		catch (IOException exc)
		{
		}
		catch (ResourceParseException e)
		{
		}
	}

	@Override
	public void getValue(String name, TypedValue outValue)
	{
		TypedValue result = null;
		if (this.dimenValues != null)
		{
			result = this.dimenValues.get(name);
		}
		if (result != null)
		{
			outValue.setTo(result);
		}
		else
		{
			// TYPE_NULL tells the caller that no localized value exists.
			outValue.type = TypedValue.TYPE_NULL;
		}
	}

	@Override
	public String getString(String name)
	{
		String string = null;
		if (this.stringValues != null)
		{
			string = this.stringValues.get(name);
		}
		return string;
	}

	@Override
	public String getFormattedString(String name, int count)
	{
		String string = null;
		if (this.pluralValues != null)
		{
			PluralRules rule = this.pluralValues.get(name);
			if (rule != null)
			{
				string = rule.pluralize(count);
			}
		}
		return string;
	}

	@Override
	public CharSequence getText(String name)
	{
		CharSequence text = null;
		String htmlString = getString(name);
		if (htmlString != null)
		{
			text = Html.fromHtml(htmlString);
		}
		return text;
	}

	@Override
	public ResourceTable getEntries(String name)
	{
		if (name == null)
		{
			return null;
		}
		// The menu is parsed afresh on every call; the result is not kept.
		MenuParser parser = new MenuParser(this.zipReader);
		return parser.parseMenu(name);
	}

	@Override
	public InputStream openStream(String name)
	{
		// Without a readable locale file the default raw resource is used.
		if (this.zipReader == null)
		{
			return null;
		}
		try
		{
			// For example, name "about" reads the entry "res/raw/about.html".
			return this.zipReader.getEntryStream("res/raw/" + name + ".html");
		}
		catch (IOException e)
		{
			// A read failure surfaces as Resources.NotFoundException rather than null, so the
			// caller does not fall back to the default stream.
			throw new Resources.NotFoundException(e.getMessage());
		}
	}
}
