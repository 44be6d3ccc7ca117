/*
 * Checks each call against one shared static threshold before passing the same tag, message and
 * throwable to android.util.Log.
 */
package com.telvinix.diag;

/**
 * Forwards to android.util.Log the messages at or above the level set with setLogLevel
 * (android.util.Log's numbering: 2 is VERBOSE, 6 is ERROR).
 */
public class Log {
	/**
	 * Defaults to INFO (4), so v and d calls are dropped until setLogLevel lowers it.
	 */
	private static int sLogLevel = android.util.Log.INFO;

	/**
	 * Any int is accepted; a value above 6 silences every method here.
	 */
	public static void setLogLevel(int level) {
		sLogLevel = level;
	}

	/**
	 * For example, at level WARN (5), w passes because 5 >= 5, while i is dropped because 4 < 5.
	 */
	private static boolean enabled(int level) {
		return level >= sLogLevel;
	}

	public static void v(String tag, String msg) {
		if (enabled(android.util.Log.VERBOSE))
			android.util.Log.v(tag, msg);
	}

	public static void d(String tag, String msg) {
		if (enabled(android.util.Log.DEBUG))
			android.util.Log.d(tag, msg);
	}

	public static void d(String tag, String msg, Throwable tr) {
		if (enabled(android.util.Log.DEBUG))
			android.util.Log.d(tag, msg, tr);
	}

	public static void i(String tag, String msg) {
		if (enabled(android.util.Log.INFO))
			android.util.Log.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		if (enabled(android.util.Log.WARN))
			android.util.Log.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (enabled(android.util.Log.ERROR))
			android.util.Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (enabled(android.util.Log.ERROR))
			android.util.Log.e(tag, msg, tr);
	}
}
