/*
 * Static helpers for identifiers: a lowercase SHA-1 hex digest of a string, and a process-wide
 * counter that hands out ids starting at 1.
 */
package com.telbevio.sdk;

import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicLong;

public final class IdUtils
{
	private static final AtomicLong counter = new AtomicLong(1);

	public static String sha1Hex(String input)
	{
		StringBuilder result = new StringBuilder();

		try
		{
			// create SHA-1 hash
			MessageDigest digest = java.security.MessageDigest.getInstance("SHA-1");
			byte[] bytes = input.getBytes("UTF-8");
			digest.update(bytes, 0, bytes.length);
			byte[] messageDigest = digest.digest();
			// Create Hex String
			for (byte digestValue : messageDigest)
			{
				// Each of the 20 digest bytes becomes two hex digits; for example byte -1 gives
				// "FF" and byte 10 gives "0A", so the result is 40 characters long.
				result.append(String.format("%02X", digestValue));
			}

			return result.toString().toLowerCase();
		}
		catch (Exception ex)
		{
		}

		// Reached only when hashing throws, for example if SHA-1 or UTF-8 is not available.
		return "";
	}

	public static long nextId()
	{
		long current;
		long next;

		// If another thread changes the counter between get and compareAndSet, the loop retries
		// with the fresh value, so each stored value is returned to only one caller.
		do
		{
			current = counter.get();
			next = current + 1;

			// Wraps once the counter holds Long.MAX_VALUE - 1: that value is returned and 1 is
			// stored, so ids stay between 1 and Long.MAX_VALUE - 1 and never overflow.
			if (next > Long.MAX_VALUE - 1)
			{
				next = 1;
			}
		}
		while (!counter.compareAndSet(current, next));

		return current;
	}
}
