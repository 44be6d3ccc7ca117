package com.telvinix.resourcesmanager;

import android.app.Activity;

import com.telvinix.diag.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * File helpers of the resource download.
 */
final class Utils {

	private static final String TAG = "TelvinixResourcesManager";

	interface DeleteFilter {
		boolean check(String fileName);
	}

	private Utils() {}

	static boolean isFileInAssets(Activity activity, String name) {
		try {
			// Opening and closing is the test; any IOException, not just a missing file, gives
			// false.
			activity.getAssets().open(name).close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Deletes the entries of dir (directories with their contents) whose names the filter accepts.
	 */
	static void deleteFileOnFileSystem(String dir, DeleteFilter filter) {
		if (dir == null || dir.length() == 0)
			return;
		// Null when dir is missing, is not a directory or can't be read; nothing is deleted then.
		File[] files = new File(dir).listFiles();
		if (files == null)
			return;
		for (File f : files) {
			// Only top-level names are checked; a matching directory goes with all its contents.
			if (filter.check(f.getName()))
				delete(f);
		}
	}

	/**
	 * The last part of a link or a path, without a query: "http://host/a/main.zip?k=1" gives "main.zip".
	 */
	static String extractFileNameFromLink(String link) {
		if (link == null)
			return "";
		// A link with no '/' is kept whole; a trailing '/' gives an empty name.
		String name = link.substring(link.lastIndexOf('/') + 1);
		int query = name.indexOf('?');
		return query < 0 ? name : name.substring(0, query);
	}

	/**
	 * Bytes free for this application on the file system that holds path.
	 */
	static double getAvailableMemory(String path) {
		File dir = new File(path);
		// getUsableSpace gives 0 for a missing path, so the directory is created first.
		if (!dir.exists())
			dir.mkdirs();
		return dir.getUsableSpace();
	}

	/**
	 * The first number in the entry of the zip file; -1 when the zip, the entry or the number is missing.
	 */
	static long getZipFileValue(String zip, String entry) {
		long value = -1;
		if (zip == null || zip.length() == 0 || !new File(zip).exists())
			return value;
		try {
			ZipFile zipFile = new ZipFile(zip);
			try {
				ZipEntry zipEntry = zipFile.getEntry(entry);
				if (zipEntry != null) {
					InputStream in = zipFile.getInputStream(zipEntry);
					Scanner scanner = new Scanner(in);
					// Only the first token counts: "12 34" gives 12, "x 12" gives -1.
					if (scanner.hasNextLong())
						value = scanner.nextLong();
					scanner.close();
				}
			} finally {
				zipFile.close();
			}
		} catch (IOException e) {
			logWarn("Can't read " + entry + " in " + zip + ": " + e.getMessage());
		}
		return value;
	}

	static void logError(String message) {
		Log.e(TAG, message);
	}

	static void logWarn(String message) {
		Log.w(TAG, message);
	}

	static void delete(File file) {
		// Children go first, since a directory must be empty to delete; a plain file lists null.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children)
				delete(child);
		}
		if (!file.delete())
			logWarn("Can't delete " + file.getPath());
	}
}
