/*
 * Empty value type stored in TranslationMap.
 */
package com.telbevio.sdk;

public final class TranslationEntry
{
}
