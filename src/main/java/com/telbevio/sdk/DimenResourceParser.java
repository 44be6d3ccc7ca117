/*
 * Turns the res/values/dimens.xml entry of a locale zip into a map from dimen name to a packed
 * dimension TypedValue. parseDimens attaches an android.sax listener to each dimen element under
 * resources, passes that listener this parser and the map, and streams the entry through
 * Xml.parse. parseDimenValue converts one text value such as "12dp" into TypedValue complex data.
 * The unit suffix table is static and shared by all instances.
 */
package com.telbevio.sdk;

import android.sax.Element;
import android.sax.RootElement;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xml.sax.SAXException;

public final class DimenResourceParser extends ResourceFileReader
{
	/**
	 * Suffixes are checked in list order, and the first one found anywhere in the value wins;
	 * "dip" and "dp" map to the same unit.
	 */
	private static ArrayList<NamedValue> unitSuffixes = new ArrayList<NamedValue>();

	static
	{
		unitSuffixes.add(new NamedValue("px", TypedValue.COMPLEX_UNIT_PX));
		unitSuffixes.add(new NamedValue("dip", TypedValue.COMPLEX_UNIT_DIP));
		unitSuffixes.add(new NamedValue("dp", TypedValue.COMPLEX_UNIT_DIP));
		unitSuffixes.add(new NamedValue("sp", TypedValue.COMPLEX_UNIT_SP));
		unitSuffixes.add(new NamedValue("pt", TypedValue.COMPLEX_UNIT_PT));
		unitSuffixes.add(new NamedValue("in", TypedValue.COMPLEX_UNIT_IN));
		unitSuffixes.add(new NamedValue("mm", TypedValue.COMPLEX_UNIT_MM));
	}

	public DimenResourceParser(ZipResourceFile resourceFile, DisplayMetrics metrics)
	{
		super(resourceFile);
	}

	/**
	 * A SAXException is only logged, and the entries collected up to that point are returned. Any
	 * other failure, including one reported by openEntry, is rethrown as ResourceParseException
	 * after the stream is closed.
	 */
	public HashMap<String, TypedValue> parseDimens() throws ResourceParseException
	{
		HashMap<String, TypedValue> collection = new HashMap<String, TypedValue>();
		RootElement root = new RootElement("resources");
		Element dimen = root.getChild("dimen");
		dimen.setTextElementListener(new TypedValueListener(this, collection));
		Exception exc = null;
		InputStream entryStream = null;
		try
		{
			entryStream = openEntry("res/values/dimens.xml");
			Xml.parse(entryStream, Xml.Encoding.UTF_8, root.getContentHandler());
		}
		catch (SAXException e)
		{
			Log.e("DimenParser", e.toString());
		}
		catch (Exception e)
		{
			exc = e;
		}
		finally
		{
			SdkUtils.closeQuietly(entryStream);
		}
		// The exception is thrown here, after the finally block, so the entry stream is already
		// closed.
		if (exc != null)
		{
			throw new ResourceParseException(exc);
		}
		return collection;
	}

	/**
	 * Returns a TYPE_NULL value when no suffix occurs or the text before it is not a float. A
	 * coefficient with a fractional part throws IllegalArgumentException out of this method.
	 */
	final TypedValue parseDimenValue(String value)
	{
		TypedValue result = new TypedValue();
		result.type = TypedValue.TYPE_NULL;
		Iterator<NamedValue> iter = unitSuffixes.iterator();
		while (iter.hasNext())
		{
			NamedValue unit = iter.next();
			int location = value.indexOf(unit.name);
			if (location < 0)
			{
				continue;
			}
			else
			{
				try
				{
					String coefficient = value.substring(0, location);
					float coeff = Float.parseFloat(coefficient);
					result = new TypedValue();
					result.type = TypedValue.TYPE_DIMENSION;
					// fixed point magnitude with 23 fractional bits; the sign is applied below
					long base = (long) (Math.abs(coeff) * (1 << 23) + .5f);
					// Any fractional bit means the value cannot use the whole-number radix. For
					// example, 1.5 gives 12582912, whose low 23 bits are 4194304.
					if ((base & 0x7fffffL) != 0)
					{
						throw new IllegalArgumentException("Current implementation supports only 23p0 format");
					}
					// For "12dp", base 100663296 shifts down to 12. A negative coefficient is
					// negated, and the mask below turns it into 24-bit two's complement, so -2
					// becomes 0xfffffe.
					int num = (int) ((base >> 23) & 0xffffffL);
					boolean negative = coeff < 0;
					if (negative)
					{
						num = -num;
					}
					num &= TypedValue.COMPLEX_MANTISSA_MASK;
					num = num << TypedValue.COMPLEX_MANTISSA_SHIFT;
					num = num | TypedValue.COMPLEX_RADIX_23p0;
					result.data = unit.value & TypedValue.COMPLEX_UNIT_MASK;
					// For "12dp", the mantissa 12 shifted by 8 gives 3072, radix 23p0 adds 0 and
					// COMPLEX_UNIT_DIP adds 1, so data is 3073.
					result.data = result.data | num;
				}
				catch (NumberFormatException e)
				{
				}
				// The loop stops at the first suffix found, even when its coefficient failed to
				// parse, so later suffixes are not tried.
				break;
			}
		}
		return result;
	}

}
