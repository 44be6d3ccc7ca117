/*
 * Static helpers for an Android app: reading files and numbers out of the installed APK's assets,
 * extracting zip archives into a directory, reading a single long from a file, looking up manifest
 * meta-data and resources by name, loading images from assets or disk, and listing or deleting
 * files. unpackSingleFile and unpackZip pass each destination path through resolveEntryFile, which
 * compares canonical paths and throws if the path lands outside the target directory. Most readers
 * catch their I/O errors and return a sentinel such as -1, 0, null or an empty string. The unpack
 * methods and getFiles propagate IOException instead.
 */
package com.telvinix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.telvinix.diag.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class Utils {

	private static final String TAG = "TelvinixUtils";

	/**
	 * Opens the app's own APK as a zip and copies the entry assets/<name> into destFolder under
	 * the same name, in 4 KB chunks, overwriting any existing file. A missing entry throws
	 * IOException. If name contains a slash, the matching subfolder must already exist under
	 * destFolder, because no directories are created here.
	 */
	public static void unpackAssetsFile(String name, Activity activity,
			File destFolder) throws IOException {
		ZipFile apk = new ZipFile(activity.getPackageResourcePath());
		ZipEntry entry = apk.getEntry("assets/" + name);
		if (entry == null)
			throw new IOException("apk not contains file '" + name + "'");
		InputStream in = apk.getInputStream(entry);
		try {
			FileOutputStream out = new FileOutputStream(new File(destFolder,
					name));
			try {
				byte[] b = new byte[4096];
				int n;
				while ((n = in.read(b)) != -1)
					out.write(b, 0, n);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
		apk.close();
	}

	/**
	 * True only when the file exists and its first whitespace-separated token parses as a long
	 * equal to value. A missing file, a non-numeric first token or a read error all give false.
	 * For example, a file holding "42\n" matches value 42.
	 */
	public static boolean checkFileValue(File file, long value) {
		boolean result = false;
		if (file.exists()) {
			try {
				FileInputStream fin = new FileInputStream(file);
				try {
					Scanner scanner = new Scanner(fin);
					if (scanner.hasNextLong()) {
						long file_value = scanner.nextLong();
						if (value == file_value) {
							result = true;
						} else {
							result = false;
						}
					}
					scanner.close();
				} finally {
					fin.close();
				}
			} catch (IOException e) {
			}
		}
		return result;
	}

	/**
	 * Returns the file's first token as a long, or -1 when the file is missing, unreadable or does
	 * not start with a number, so a stored -1 cannot be told apart from failure.
	 */
	public static long getFileValue(File file) {
		long l = -1;
		if (file.exists()) {
			try {
				FileInputStream fin = new FileInputStream(file);
				try {
					Scanner scanner = new Scanner(fin);
					if (scanner.hasNextLong()) {
						l = scanner.nextLong();
					}
					scanner.close();
				} finally {
					fin.close();
				}
			} catch (IOException e) {
			}
		}
		return l;
	}

	/**
	 * Works like getFileValue but reads assets/<fileName> straight out of the APK. The IOException
	 * thrown for a missing entry is caught below, so a missing entry also yields -1.
	 */
	public static long getAssetsFileValue(String fileName, Activity activity) {
		long value = -1;
		try {
			ZipFile apk = new ZipFile(activity.getPackageResourcePath());
			try {
				ZipEntry entry = apk.getEntry("assets/" + fileName);
				if (entry == null)
					throw new IOException("apk not contains file '" + fileName + "'");
				Scanner scanner = new Scanner(apk.getInputStream(entry));
				if (scanner.hasNextLong()) {
					value = scanner.nextLong();
				}
				scanner.close();
			} finally {
				// Closing the ZipFile also closes the entry stream the Scanner read from.
				apk.close();
			}
		} catch (IOException e) {
		}
		return value;
	}

	/**
	 * Deletes the direct children of dir whose absolute path matches no entry in exclude. The
	 * paths are compared as strings, so exclude entries must be spelled the same way. A non-empty
	 * subdirectory stays, because File.delete fails on it, and such failures are ignored.
	 */
	public static void removeAllFiles(File dir, File[] exclude) {
		File[] files = dir.listFiles();
		for (int i = 0; i < files.length; i++) {
			boolean skip = false;
			for (int j = 0; j < exclude.length; j++) {
				if (exclude[j].getAbsolutePath().equals(
						files[i].getAbsolutePath())) {
					skip = true;
					break;
				}
			}
			if (!skip) {
				files[i].delete();
			}
		}
	}

	/**
	 * Reads a string from the manifest's meta-data. It returns null with a warning when the
	 * package lookup fails or there is no meta-data bundle. A key missing from an existing bundle
	 * gives Bundle.getString's null without the warning.
	 */
	public static String getManifestStringValue(Context context, String key) {
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				return ai.metaData.getString(key);
			}
		} catch (NameNotFoundException e) {
		}
		Log.w(TAG, "key " + key + " not found in the AndroidManifest.xml");
		return null;
	}

	/**
	 * Gives 0 with a warning when there is no meta-data, and Bundle.getInt's default of 0 for a
	 * missing key, so a returned 0 is ambiguous.
	 */
	public static int getManifestIntegerValue(Context context, String key) {
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				return ai.metaData.getInt(key);
			}
		} catch (NameNotFoundException e) {
		}
		Log.w(TAG, "key " + key + " not found in the AndroidManifest.xml");
		return 0;
	}

	/**
	 * Reads the entry through Bundle.getInt and widens the result to long. Failure gives 0, as in
	 * the integer variant.
	 */
	public static long getManifestLongValue(Context context, String key) {
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				return ai.metaData.getInt(key);
			}
		} catch (NameNotFoundException e) {
		}
		Log.w(TAG, "key " + key + " not found in the AndroidManifest.xml");
		return 0;
	}

	// Only screens larger than the small, normal and large size classes count as HD.
	public static boolean isHdDevice(Context context) {
		// Masking with SCREENLAYOUT_SIZE_MASK keeps only the size class. Any class other than the
		// three listed returns true, including xlarge and an undefined size of 0.
		int size = context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		if (size == Configuration.SCREENLAYOUT_SIZE_LARGE
				|| size == Configuration.SCREENLAYOUT_SIZE_SMALL
				|| size == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
			return false;
		}
		return true;
	}

	/**
	 * On API 8 and newer this returns the app-specific external files directory, or the internal
	 * getFilesDir() when the external one is unavailable and comes back null. Older releases build
	 * <external storage>/Android/data/<package>/files by hand and create it if it is missing.
	 */
	public static File getExternalFilesDir(Context context) {
		File appFiles;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			appFiles = context.getExternalFilesDir(null);
			if (appFiles == null) {
				appFiles = context.getFilesDir();
			}
		} else {
			String packageName = context.getPackageName();
			File externalPath = Environment.getExternalStorageDirectory();
			appFiles = new File(externalPath.getAbsolutePath()
					+ "/Android/data/" + packageName + "/files");
			if (!appFiles.exists()) {
				appFiles.mkdirs();
			}
		}
		return appFiles;
	}

	/**
	 * Looks the string up by its resource name, not its R id. For an unknown name getResourceId
	 * returns 0 and getString then throws, so the error is logged and the empty string is
	 * returned.
	 */
	public static String getStringResource(Context context, String id) {
		String res = "";
		try {
			res = context.getString(getResourceId(context, "string", id));
		} catch (RuntimeException e) {
			Log.e(TAG, "Can't get string resource!", e);
		}
		return res;
	}

	/**
	 * Returns the drawable's resource id, not a Drawable, or 0 when the name is unknown.
	 */
	public static int getDrawable(Context context, String id) {
		int res = 0;
		try {
			res = getResourceId(context, "drawable", id);
		} catch (RuntimeException e) {
			Log.e(TAG, "Can't get drawable resource!", e);
		}
		return res;
	}

	/**
	 * getIdentifier searches only the app's own package and returns 0 when nothing matches.
	 */
	public static int getResourceId(Context context, String type, String id) {
		int res = 0;
		try {
			res = context.getResources().getIdentifier(id, type,
					context.getPackageName());
		} catch (RuntimeException e) {
			Log.e(TAG, "Can't get resource!", e);
		}
		return res;
	}

	/**
	 * Extracts each entry whose full name equals fileName, ignoring case, into dir_to under the
	 * entry's own name. fileName must therefore include any folders inside the archive, and those
	 * folders must already exist under dir_to. When nothing matches, nothing is written and
	 * nothing is thrown.
	 */
	public static void unpackSingleFile(String path, String dir_to,
			String fileName) throws IOException {
		ZipFile zip = new ZipFile(path);
		ZipEntry zipEntry;
		Enumeration<? extends ZipEntry> entries = zip.entries();
		while (entries.hasMoreElements()) {
			zipEntry = entries.nextElement();
			if (zipEntry.getName().equalsIgnoreCase(fileName)) {
				// resolveEntryFile throws for an entry name such as "../x" that would resolve
				// outside dir_to.
				File dst = resolveEntryFile(dir_to, zipEntry.getName());
				InputStream in = zip.getInputStream(zipEntry);
				OutputStream out = new FileOutputStream(dst);
				byte[] buffer = new byte[1024 * 4];
				while (true) {
					int len = in.read(buffer);
					if (len < 0)
						break;
					out.write(buffer, 0, len);
				}
				in.close();
				out.close();
			}
		}
		zip.close();
	}

	public static byte[] getImageData(String imagePath, Context context) {
		try {
			// The image is decoded and then re-encoded as PNG at quality 100, so the returned
			// bytes are PNG whatever the source format was; a file that is no image gives null.
			InputStream stream = getImageInputStream(imagePath, context);
			if (stream == null) {
				return null;
			}
			Bitmap bi = BitmapFactory.decodeStream(stream);
			stream.close();
			if (bi == null) {
				return null;
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bi.compress(Bitmap.CompressFormat.PNG, 100, baos);
			return baos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns null when neither an asset nor a file opens, or when BitmapFactory cannot decode the
	 * data.
	 */
	public static Bitmap getImageBitmap(String imagePath, Context context) {
		try {
			InputStream stream = getImageInputStream(imagePath, context);
			if (stream != null) {
				Bitmap bi = BitmapFactory.decodeStream(stream);
				stream.close();
				return bi;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	// Looks in the assets first, then falls back to the file system.
	public static InputStream getImageInputStream(String imagePath,
			Context context) {
		InputStream stream = null;
		try {
			// AssetManager.open throws for a missing asset, which leaves stream null so the same
			// string is retried as a file-system path.
			stream = context.getAssets().open(imagePath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (stream == null) {
			try {
				stream = new FileInputStream(imagePath);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		return stream;
	}

	/**
	 * Lists the non-directory entries under assets/ in the zip at path, with that prefix removed;
	 * for example, "assets/img/a.png" gives "img/a.png".
	 */
	public static List<String> getFiles(String path) throws IOException {
		String prefix = "assets/";
		ZipFile zip = new ZipFile(path);
		ZipEntry zipEntry = null;
		Enumeration<? extends ZipEntry> entries = zip.entries();
		List<ZipEntry> zfiles = new ArrayList<ZipEntry>();
		while (entries.hasMoreElements()) {
			zipEntry = entries.nextElement();
			if (!zipEntry.isDirectory()) {
				zfiles.add(zipEntry);
			}
		}
		List<String> res = new ArrayList<String>();
		for (ZipEntry z : zfiles) {
			if (z.getName().startsWith(prefix)) {
				res.add(z.getName().substring(prefix.length()));
			}
		}
		return res;
	}

	/**
	 * Extracts every entry whose name starts with path_in_zip, or every entry when path_in_zip is
	 * empty, into dir_to with the prefix cut from each file's destination. Directory entries are
	 * made during the first pass and files are written in a second pass. When deleteZip is true,
	 * the archive is deleted at the end.
	 */
	public static void unpackZip(String path, String path_in_zip, String dir_to,
			boolean deleteZip) throws IOException {
		ZipFile zip = new ZipFile(path);
		ZipEntry zipEntry = null;
		Enumeration<? extends ZipEntry> entries = zip.entries();
		List<ZipEntry> zfiles = new ArrayList<ZipEntry>();

		while (entries.hasMoreElements()) {
			zipEntry = entries.nextElement();
			if ((zipEntry.getName().startsWith(path_in_zip))
					|| path_in_zip.length() <= 0) {
				if (zipEntry.isDirectory()) {
					// Directory entries are created under their full entry name. mkdir makes a
					// single level and does nothing if the directory already exists.
					File df = resolveEntryFile(dir_to, zipEntry.getName());
					df.mkdir();
				} else {
					zfiles.add(zipEntry);
				}
			}
		}

		for (ZipEntry v : zfiles) {
			String dst_path = v.getName().substring(path_in_zip.length());
			// With path_in_zip "data/" and the entry "data/a/b/c.txt", dst_path is "a/b/c.txt" and
			// the loop makes dir_to/a and then dir_to/a/b. The search starts at file_pos+1, so a
			// slash at index 0 never counts as a separator.
			int file_pos = 0;
			// Create each parent directory of the destination path
			while (dst_path.indexOf('/', file_pos + 1) > 0) {
				file_pos = dst_path.indexOf('/', file_pos + 1);
				File df = resolveEntryFile(dir_to,
						dst_path.substring(0, file_pos));
				df.mkdir();
			}
			File dst = resolveEntryFile(dir_to, dst_path);
			InputStream in = zip.getInputStream(v);
			OutputStream out = new FileOutputStream(dst);
			byte[] buffer = new byte[1024];
			while (true) {
				int len = in.read(buffer);
				if (len < 0)
					break;
				out.write(buffer, 0, len);
			}
			in.close();
			out.close();
		}
		zip.close();
		if (deleteZip) {
			new File(path).delete();
		}
	}

	/**
	 * Builds dir/name and compares canonical paths: the result must equal the canonical dir or
	 * start with it plus a separator, so "../" segments or symlinks that lead elsewhere throw
	 * IOException. The separator-terminated prefix stops a sibling such as /data/out2 from passing
	 * as inside /data/out. The returned File keeps the path that was not canonicalized.
	 */
	private static File resolveEntryFile(String dir, String name)
			throws IOException {
		String basePath = new File(dir + '/').getCanonicalPath();
		File file = new File(dir + '/' + name);
		String filePath = file.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath
				: basePath + File.separator;
		if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
			throw new IOException("Zip entry '" + name
					+ "' is outside of the target directory");
		}
		return file;
	}

	/**
	 * startActivity is posted to the UI thread, so callers on any thread may use this. The URI
	 * goes to whichever app handles ACTION_VIEW for it.
	 */
	public static void showLink(final Activity activity, final String link) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(link));
				activity.startActivity(intent);
			}
		});
	}

	/**
	 * Collects absolute paths. With recursively set, subdirectories are descended into and only
	 * their contents are listed; otherwise directories appear as entries themselves. A path that
	 * does not exist gives an empty list.
	 */
	public static List<String> getFilesInDirectory(String path, boolean recursively) {
		List<String> files = new ArrayList<String>();
		File directory = new File(path);
		if (directory.exists()) {
			File[] filesList = directory.listFiles();
			for(File file: filesList) {
				if (file.isDirectory() && recursively) {
					files.addAll(getFilesInDirectory(file.getAbsolutePath(), true));
				} else {
					files.add(file.getAbsolutePath());
				}
			}
		}
		return files;
	}

}
