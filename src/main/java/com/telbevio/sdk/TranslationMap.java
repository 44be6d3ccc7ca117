/*
 * String-keyed map of TranslationEntry values that also carries a public language field.
 */
package com.telbevio.sdk;

import java.util.HashMap;

public final class TranslationMap extends HashMap<String, TranslationEntry>
{
	private static final long serialVersionUID = -4242366064686169184L;
	public String language;
}
