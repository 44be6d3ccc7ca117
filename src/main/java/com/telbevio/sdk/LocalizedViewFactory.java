/*
 * Creates views during layout inflation, then re-reads their text attributes through the inflater
 * context's Resources, which may be LocalizedResources. This way, translated strings, hints and
 * dimensions replace the values applied at construction. Fragments go to the host Activity; other
 * tags are tried with the android.widget and android.webkit prefixes, or by full name when they
 * contain classPrefix. If every attempt fails, this returns null, and LayoutInflater then creates
 * the view itself.
 */
package com.telbevio.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telbevio.sdk.ui.ExpandedLayout;

public final class LocalizedViewFactory implements LayoutInflater.Factory
{
	private LayoutInflater inflater;
	private String classPrefix;

	private LocalizedViewFactory(LayoutInflater inflater, String classPrefix)
	{
		this.inflater = inflater;
		this.classPrefix = classPrefix;
	}

	public LocalizedViewFactory(LayoutInflater inflater, String classPrefix, byte unused)
	{
		this(inflater, classPrefix);
	}

	@Override
	public final View onCreateView(String name, Context context, AttributeSet attrs)
	{
		View view = null;
		if ("fragment".equals(name))
		{
			Activity activity = SdkUtils.getActivity(context);
			view = activity.onCreateView(name, context, attrs);
		}
		else
		{
			String[] prefixes = { "android.widget.", "android.webkit.", };
			for (String prefix : prefixes)
			{
				try
				{
					// classes from the own package are created by their full name
					if (name.contains(classPrefix))
					{
						// Only this iteration's copy of the prefix changes; a full name that fails
						// is simply retried on the next pass.
						prefix = null;
					}
					view = this.inflater.createView(name, prefix, attrs);
					break;
				}
				catch (InflateException ife)
				{
					// The error is logged and the next prefix tried; ClassNotFoundException is
					// skipped silently.
					Log.e("InflaterFactory", ife.toString());
				}
				catch (ClassNotFoundException cnfe)
				{
				}
			}
		}
		// Also covers subclasses such as Button and EditText.
		if (view instanceof TextView)
		{
			final TextView textView = (TextView) view;
			// Returns 0 when the attribute is absent or a literal such as "Hello", so only string
			// references are looked up again.
			int resourceId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
			if (resourceId != 0)
			{
				CharSequence text = this.inflater.getContext().getResources().getText(resourceId);
				textView.setText(text);
			}
			resourceId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "textSize", 0);
			if (resourceId != 0)
			{
				Context viewContext = this.inflater.getContext();
				TypedValue value = new TypedValue();
				// For the dimen data 3073 built by DimenResourceParser, complexToFloat gives 12.0
				// and the unit bits give COMPLEX_UNIT_DIP, so the size becomes 12 dp.
				viewContext.getResources().getValue(resourceId, value, true);
				float textSize = TypedValue.complexToFloat(value.data);
				int dimensionId = value.data & TypedValue.COMPLEX_UNIT_MASK;
				textView.setTextSize(dimensionId, textSize);
			}
			if (view instanceof EditText)
			{
				EditText textEdit = (EditText) textView;
				resourceId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "hint", 0);
				if (resourceId != 0)
				{
					String hint = this.inflater.getContext().getResources().getString(resourceId);
					textEdit.setHint(hint);
				}
			}
		}
		else if (view instanceof ExpandedLayout)
		{
			final ExpandedLayout group = (ExpandedLayout) view;
			// Read from the res-auto namespace, because ExpandedLayout's text attribute is defined
			// by the app rather than by Android.
			int resourceId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "text", 0);
			if (resourceId != 0)
			{
				String headerText = this.inflater.getContext().getResources().getString(resourceId);
				group.setText(headerText);
			}
		}
		return view;
	}
}
