/*
 * Runs a Google Play licensing check with `APKExpansionPolicy` to learn the names and download
 * URLs of the expansion files, and keeps the result in static state. `start` must run first: it
 * stores the context that the other methods use, resets the policy and starts the asynchronous
 * `checkAccess`. The checker callbacks set `sCheckSuccess` and notify `sCallback` if one is
 * registered. `setCallback` replays a result that has already arrived, so a caller is told whether
 * it registers before or after the check ends. The file getters return null or 0 until the check
 * has allowed access.
 */
package com.telvinix.resourcesmanager;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.APKExpansionPolicy;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

class ApkExpansionFiles {

    private static LicenseChecker sChecker;
    private static APKExpansionPolicy sAep;
    // Replace with the application's own salt
    private static final byte[] SALT = new byte[] {
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };

    private static String sBase64PublicKey;

    private static AESObfuscator sObfuscator;

    static final int MAIN_FILE_URL_INDEX = 0;
    static final int PATCH_FILE_URL_INDEX = 1;
    
    /**
     * These are the values of `sCheckSuccess`; the static int starts at 0, which is `CHECK_WAIT`.
     */
    private static final int CHECK_WAIT = 0;
    private static final int CHECK_ALLOW = 1;
    private static final int CHECK_NOT_ALLOW = 2;
    private static final int CHECK_ERROR = 3;
    private static int sCheckSuccess;
    
    private static ApkExpansionFilesCallback sCallback = null;
    
    private static Context sContext;
    private static String sDeviceId;
    
	static void deleteOldVersion(final String filename) {
		try {
			// The type is the text before the first dot, so `main.12.x.obb` gives type `main` and
			// version 12, and every file starting with `main` whose version is below 12 is
			// deleted. A name with no dot, or a null listing, throws, and that exception is only
			// logged.
			final String type = filename.substring(0, filename.indexOf("."));
			final int version = getExpansionFileVersion(filename);
			File dir = new File(ApkExpansionFiles.getExpansionFilesDir());
			if (dir.exists()) {
				File [] list = dir.listFiles(new FilenameFilter() {
					public boolean accept(File folder, String filename) {
						return filename.startsWith(type);
					}
				});
				for (File f: list) {
					int v = getExpansionFileVersion(f.getName());
					if (v < version)
						f.delete();
				}
			}
		} catch (Exception e) {
			Utils.logWarn("deleteOldversion error");
		}
	}

	static void deleteResourcesOnFileSystem() {
		// Falls back to internal storage when external storage is unavailable. Entries whose names
		// start with `game.xml`, `version` or `.test` are kept.
		File dir = sContext.getExternalFilesDir(null);
		if (dir == null)
			dir = sContext.getFilesDir();
		File [] list = dir.listFiles(new FilenameFilter() {
			public boolean accept(File folder, String filename) {
				return !filename.startsWith("game.xml") && !filename.startsWith("version")
						&& !filename.startsWith(".test");
			}
		});
		for (File f: list)
			Utils.delete(f);
	}

	static String getExpansionFileName(int index) {
		// This and the other getters answer only after an allow result; before that they return
		// null or 0.
		return sCheckSuccess == CHECK_ALLOW ? sAep.getExpansionFileName(index) : null;
	}

	static int getExpansionFilesCount() {
		return sCheckSuccess == CHECK_ALLOW ? sAep.getExpansionURLCount() : 0;
	}

	static String getExpansionFilesDir() {
		return getExpansionFilesDir(sContext);
	}

	static String getExpansionFilesDir(Context context) {
		// Builds the path `<external storage>/Android/obb/<package>/` and creates the directory if
		// needed; the result of `mkdirs` is not checked.
		String _dir = Environment.getExternalStorageDirectory().toString() +
								 "/Android/obb/" + context.getPackageName() + "/";
		File dir = new File(_dir);
		if (!dir.exists())
			dir.mkdirs();
		return _dir;
	}

	static String getExpansionURL(int index) {
		return sCheckSuccess == CHECK_ALLOW ? sAep.getExpansionURL(index) : null;
	}

	static void setCallback(ApkExpansionFilesCallback callback) {
		// Replays a finished result at once. The replay passes -1 as the error code, while the
		// live callbacks pass `sCheckSuccess` (2 or 3).
		switch (sCheckSuccess) {
		case CHECK_WAIT:
			break;
		case CHECK_ALLOW:
			callback.onSuccess();
			break;
		case CHECK_ERROR:
		case CHECK_NOT_ALLOW:
			callback.onError(-1);
			break;
		default:
			break;
		}
		// The callback is stored so that a result arriving later also reaches it.
		sCallback = callback;
	}
	
	static void start(
		Context context,
		String public_key
	) {
		// Any exception during setup is swallowed and leaves the state at `CHECK_WAIT`, so the
		// getters return null or 0 and `setCallback` does not fire.
		try {
			sContext = context;
			// Resets the state so a result from an earlier `start` is not reused.
			sCheckSuccess = CHECK_WAIT;
			sDeviceId = Settings.Secure.getString(sContext.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			
			sObfuscator = new AESObfuscator(SALT, sContext.getPackageName(), sDeviceId);
			sAep = new APKExpansionPolicy(sContext, sObfuscator);
			// Clears the policy's stored data before the new check, so file names and URLs come
			// only from this check's response.
			sAep.resetPolicy();

			sBase64PublicKey = public_key;
			sChecker = new LicenseChecker(sContext, sAep, sBase64PublicKey);

			// The check runs asynchronously, and exactly one of the three methods below reports
			// its outcome.
			sChecker.checkAccess(new LicenseCheckerCallback() {
				@Override
				public void allow(int reason) {
					sCheckSuccess = CHECK_ALLOW;
					if (sCallback != null)
						sCallback.onSuccess();
					Utils.logWarn("Check allowed");
				}
				
				@Override
				public void dontAllow(int reason) {
					sCheckSuccess = CHECK_NOT_ALLOW;
					if (sCallback != null)
						sCallback.onError(sCheckSuccess);
					Utils.logWarn("Check did not allow. reason=" + Integer.valueOf(reason).toString());
				}

				@Override
				public void applicationError(int errorCode) {
					sCheckSuccess = CHECK_ERROR;
					if (sCallback != null)
						sCallback.onError(sCheckSuccess);
					Utils.logWarn("Check error. errorCode=" + Integer.valueOf(errorCode).toString());
				}
			}); 
		} catch (Exception e) {
			
		}
	}
	
	private static int getExpansionFileVersion(final String type) {
		// Keeps capture group 4, the version digits. For example `patch.3.x.obb` becomes `3`. For
		// `old_main.5.obb` only the matched part is replaced, giving `old_5`, which fails to parse
		// and yields 0. A name with no match stays unchanged and also yields 0.
		final Pattern pat = Pattern.compile("((main)|(patch))\\.([0-9]+)\\..*");
		final String s = pat.matcher(type).replaceAll("$4");
		int v = 0;
		try {
			v = Integer.parseInt(s);
		} catch(NumberFormatException e) {}
		if ((s == null) || (s.length() == 0))
			v = 0;
		return v;
	}
}
