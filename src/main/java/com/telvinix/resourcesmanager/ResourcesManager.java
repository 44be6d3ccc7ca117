/*
 * Decides at startup whether the app's resource archives (a main file and an optional patch) are
 * already present and match the versions packaged in assets, and downloads them when they are not.
 * The file sources are a main/patch link from an XML node, Google Play APK expansion files when no
 * link is given, or a game pack bundled in assets. init must run once before anything else,
 * because it fills the static state every other method reads. checkResourcesCorrect then sets
 * which files are missing and launches ResourceDownloaderActivity. Its result comes back through
 * handleActivityResult and ends in either downloadSucessfull or downloadFailed on the callback.
 */
package com.telvinix.resourcesmanager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.telvinix.TelvinixException;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ResourcesManager {
	/**
	 * All state is static and shared by every caller in the process, so there is one resource
	 * session per process.
	 */
	private static Activity sActivity = null;
	private static String sFilesDir;
	/**
	 * Where archives are downloaded: the expansion-files directory in expansion mode, otherwise
	 * the same as sFilesDir.
	 */
	private static String sDownloadFilesDir;
	private static ResourceManagerCallback sCallback = null;	
	/**
	 * sDownloadMain and sDownloadPatch are set by checkResourcesCorrect and decide which entries
	 * getFilesList returns.
	 */
	private static boolean sDownloadMain = false;
	private static boolean sDownloadPatch = false;
	/**
	 * True when no main link was configured and no game pack is bundled, so the archives come from
	 * the expansion-file service.
	 */
	private static boolean sExpansionFiles = false;
	private static String sDownloadLink = null;
	private static boolean sPatchExists = false;
	private static String sDownloadPatchLink = null;
	private static boolean sTestDownload = false;
	/**
	 * Total bytes still to fetch, written by checkSize; -1 means some remote size was below 1024
	 * bytes, so the download is refused.
	 */
	private static double sDownloadSize = -1.0;
	/**
	 * Set when a force-start marker file exists or the game pack is in assets; every version check
	 * is then skipped.
	 */
	private static boolean sDownloadIsNotNeeded = false;
	private static ResourcesDownloader sResourcesDownloader = null;
	private static ActivityCallback sActivityCallback = null;
	private static DownloadStateCallback sDownloadStateCallback = null;
	private static String sPublicKey;
	private static ArrayList<String> sFilesToDownload = new ArrayList<String>();
	private static boolean sIsInited = false;
	private static AskDownload sCheckNetworkTypeWhenDownloading = AskDownload.Never;
	private static CleanMode sCleanMode = CleanMode.All;
	private static boolean sStopOnError = false;
	/**
	 * Set once free space has passed the check, so later startDownload calls go straight to the
	 * Wi-Fi check and the download.
	 */
	private static boolean sMemoryChecked = false;
	private static boolean sExitRequest = false;

	public enum AskDownload{
		Always,
		Never,
		Only3G
	}

	public enum CleanMode {
		All, Obb, None
	}

	public static abstract class ResourceManagerCallback {
		public abstract void downloadSucessfull();
		
		public abstract void downloadFailed();
		
		public void downloadStarted(final Activity _this) {			
		}
	}
    
	private static final String FIRST_START_FILE = ".firststart";
	private static final String FORCE_START = ".loadmain";
	private static final String VERSION_FILE = "version.txt";
	private static final String VERSION_PATCH_FILE = "version.patch.txt";
	private static final String PUBLIC_KEY = "public_key";
	private static final String TEST_DOWNLOAD_FILE = ".testdownload";
	private static final String GAME_PACK = "game.pack";
	private static final String TEST_DOWNLOAD_URL = "http://testserver.example/jenkins-win/app_data/";
	/**
	 * Passed to startActivityForResult and matched in handleActivityResult to pick out this
	 * module's activity result.
	 */
	private static final int REQUEST_CODE = 8268;
	private static final int PUBLIC_KEY_LENGTH = 392;
	private static final String DEFAULT = "default";
	private static final String CHECK_WIFI = "check_wifi";
	private static final String EXIT_REQUEST = "exit_request";
	private static final String CLEAN_MODE = "clean";
	private static final String STOP_ON_ERROR = "stop_on_error";

	private static boolean sGamePackInAssets = false;

	private ResourcesManager() {}

	/**
	 * Fills the module state from the attributes and children of initNode. Flags use
	 * Boolean.parseBoolean, so any value other than "true" (in any case) gives false. Enum values
	 * must match the constant name exactly, or they fall back to Never/All. The child named by
	 * platform is used, else the one named by the "default" attribute (or "Phone"), else the
	 * method throws. A second call also throws.
	 */
	public static void init(Activity _activity, Node initNode, String platform, ResourceManagerCallback callback) throws TelvinixException {
		if (sIsInited) {
			throw new TelvinixException();
		}
		sActivity = _activity;
		sCallback = callback;
		sPublicKey = com.telvinix.Utils.getStringResource(sActivity, PUBLIC_KEY);
    // Uses external app storage when it is mounted; getExternalFilesDir returns null when it is
    // not, so internal storage is used instead.
    File dir = sActivity.getExternalFilesDir(null);
    if (dir == null) {
    	dir = sActivity.getFilesDir();
    }
		sFilesDir = dir.getPath();
		NamedNodeMap initNodeAttributes = initNode.getAttributes();
		Node stopOnErrorNode = initNodeAttributes.getNamedItem(STOP_ON_ERROR);
		if (stopOnErrorNode != null) {
			sStopOnError = Boolean.parseBoolean(stopOnErrorNode.getNodeValue());
		}
		Node exitRequestNode = initNodeAttributes.getNamedItem(EXIT_REQUEST);
		if (exitRequestNode != null) {
			sExitRequest = Boolean.parseBoolean(exitRequestNode.getNodeValue());
		}
		Node checkWiFiNode = initNodeAttributes.getNamedItem(CHECK_WIFI);
		if (checkWiFiNode != null) {
			sCheckNetworkTypeWhenDownloading = AskDownload.Never;
			String type = checkWiFiNode.getNodeValue();
			try {
				sCheckNetworkTypeWhenDownloading = Enum.valueOf(AskDownload.class, type);
			} catch (IllegalArgumentException e){}
			catch (NullPointerException e) {}
		}

		Node checkCleanNode = initNodeAttributes.getNamedItem(CLEAN_MODE);
		if (checkCleanNode != null) {
			sCleanMode = CleanMode.All;
			String type = checkCleanNode.getNodeValue();
			try {
				sCleanMode = Enum.valueOf(CleanMode.class, type);
			} catch (IllegalArgumentException e){}
			catch (NullPointerException e) {}
		}

		Node defaultNode = initNodeAttributes.getNamedItem(DEFAULT);
		String defaultPlatformName = "Phone";
		if (defaultNode != null) {
			defaultPlatformName = defaultNode.getNodeValue();
		}

		sDownloadLink = "";
		sDownloadPatchLink = "";
		// With no platform or no child nodes both links stay "", which later selects expansion
		// mode unless game.pack is in assets.
		if (platform != null && platform.length() > 0 && initNode.getChildNodes().getLength() > 0) {
			Node platformNode = getChildNodeByName(initNode, platform);      
			if (platformNode == null) {
				platformNode = getChildNodeByName(initNode, defaultPlatformName);
				if (platformNode == null) {
					throw new TelvinixException();
				}
			}
			Node mainNode = getChildNodeByName(platformNode, "main");
			Node patchNode = getChildNodeByName(platformNode, "patch");
			// A platform node without a main child is rejected; its link attribute is optional,
			// and a missing link also leads to expansion mode.
			if (mainNode == null) {
				throw new TelvinixException();			
			}
			NamedNodeMap mainAttrMap = mainNode.getAttributes();
			Node mainLink = mainAttrMap.getNamedItem("link");
			if (mainLink != null) {
				sDownloadLink = mainLink.getNodeValue();
			}
			if (patchNode != null) {
				NamedNodeMap patchAttrMap = patchNode.getAttributes();
				Node patchLink = patchAttrMap.getNamedItem("link");
				if (patchLink != null) {
					sDownloadPatchLink = patchLink.getNodeValue();
				}
			}
		}
		sGamePackInAssets = Utils.isFileInAssets(sActivity, GAME_PACK);

		sExpansionFiles = (sDownloadLink == null || sDownloadLink.length() <= 0) && !sGamePackInAssets;
		sPatchExists = sDownloadPatchLink != null && sDownloadPatchLink.length() > 0;

		sDownloadFilesDir = sExpansionFiles ? ApkExpansionFiles.getExpansionFilesDir(sActivity) : sFilesDir;
		sDownloadIsNotNeeded = new File(sFilesDir, FORCE_START).exists() || sGamePackInAssets;
		
		// Success and error alike re-run the full check on the UI thread, so the outcome is
		// decided by the files found on disk.
		if (sExpansionFiles) {
			if (!sDownloadIsNotNeeded) {
				ApkExpansionFiles.setCallback(new ApkExpansionFilesCallback() {

					@Override
					public void onSuccess() {
						sActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								checkResourcesCorrect();
							}
						});
					}

					@Override
					public void onError(int errorCode) {
						sActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								checkResourcesCorrect();
							}
						});
					}

				});
			}
			ApkExpansionFiles.start(sActivity.getApplicationContext(), sPublicKey);
		}

		// Must exist before setDownloadStateCallback, stopDownload or getSize are used, as each of
		// them calls it.
		sResourcesDownloader = new ResourcesDownloader(sDownloadFilesDir);
		sIsInited = true;
		if (sExpansionFiles && !sDownloadIsNotNeeded) {
		}		
	}

	/**
	 * CleanMode.All cleans both directories with the filters for the current mode. Obb cleans only
	 * in expansion mode. None deletes nothing.
	 */
	static void deleteExistingResources() {
		if (sCleanMode == CleanMode.All) {
			Utils.deleteFileOnFileSystem(sDownloadFilesDir, sExpansionFiles ? sDeleteOldExpansionFiles : sDeleteOldOtherVersions);
			Utils.deleteFileOnFileSystem(sFilesDir, sExpansionFiles ? mExpansionFilesRule : mNonExpansionFilesRule);
		}
		else if (sCleanMode == CleanMode.Obb && sExpansionFiles) {
			Utils.deleteFileOnFileSystem(sDownloadFilesDir, sDeleteOldExpansionFiles);
			Utils.deleteFileOnFileSystem(sFilesDir, mExpansionFilesRule);
		}
	}

	/**
	 * Called from the downloader activity; the download starts only when both callbacks are
	 * already registered.
	 */
	static void downloadStarted(final ResourceDownloaderActivity _this) {
		sCallback.downloadStarted(_this);
		if (sDownloadStateCallback != null && sActivityCallback != null) {
			startDownload();
		}
	}

	public static void checkResources() {
		if (sExpansionFiles && !sDownloadIsNotNeeded) {
		}
		else {
			checkResourcesCorrect();
		}
	}

	/**
	 * Result codes other than downloaded or failed are ignored, so the caller gets no callback for
	 * them.
	 */
	public static void handleActivityResult(int _requestCode, int _resultCode, Intent _data) {
		if (_requestCode == REQUEST_CODE) {
			if (_resultCode == ResourceDownloaderActivity.RESULT_DOWNLOADED) {
				resourcesDownloaded();
			}
			else if (_resultCode == ResourceDownloaderActivity.RESULT_FAILED) {
				resourcesDownloadFailed();
			}
		}
	}

	public static void onNewIntent() {
		checkResourcesCorrect();
	}

	/**
	 * Returns a flat list of pairs: a URL at each even index and, at the next index, the local
	 * temp-file name (target name plus ".tmp"). For example, main and patch both needed gives four
	 * entries. In expansion mode the patch is only listed when exactly two expansion files are
	 * known.
	 */
	static ArrayList<String> getFilesList() {
		ArrayList<String> result = null;
		if (sTestDownload) {
			result = getTestFileList();
		}
		else {
			result = new ArrayList<String>();
			if (sExpansionFiles) {
				if (sDownloadMain && ApkExpansionFiles.getExpansionFilesCount() != 0) {
					String str = ApkExpansionFiles.getExpansionURL(0);
					result.add(str);
					result.add(ApkExpansionFiles.getExpansionFileName(0) + ".tmp");
				}
				if (sDownloadPatch && ApkExpansionFiles.getExpansionFilesCount() == 2) {
					String str = ApkExpansionFiles.getExpansionURL(1);
					result.add(str);
					result.add(ApkExpansionFiles.getExpansionFileName(1) + ".tmp");
				}
			}
			else {
				if (sDownloadMain) {
					result.add(sDownloadLink);
					result.add(Utils.extractFileNameFromLink(sDownloadLink) + ".tmp");
				}
				if (sDownloadPatch) {
					result.add(sDownloadPatchLink);
					result.add(Utils.extractFileNameFromLink(sDownloadPatchLink) + ".tmp");
				}
			}
		}		
		return result;		
	}

	static void setActivityCallback(ActivityCallback _callback) {
		sActivityCallback = _callback;
	}

	/**
	 * Precondition: init has run, since the downloader created there gets the callback passed on.
	 */
	static void setDownloadStateCallback(DownloadStateCallback _callback) {
		sDownloadStateCallback = _callback;
		sResourcesDownloader.setCallback(sDownloadStateCallback);
	}

	/**
	 * Runs in stages: size check, a one-time free-space check, then a Wi-Fi check, and only then
	 * the actual download. It recomputes the size each time, which in test mode means new HEAD
	 * requests.
	 */
	static void startDownload() {
		if (sDownloadStateCallback != null && sActivityCallback != null) {
			sActivityCallback.closeAlert();
			if (checkSize()) {
				if (!sMemoryChecked) {
					double free_memory = Utils.getAvailableMemory(sDownloadFilesDir);
					if (free_memory < sDownloadSize) {								
						// Both values are truncated to whole MiB for the message. For example, 100
						// MiB free and 250 MiB needed reports 150 MiB to clear.
						int free_memory_int = (int)(free_memory / 1024.0 / 1024.0);
						int download_size_int = (int)(sDownloadSize / 1024.0 / 1024.0);
						int need_to_clear_int = download_size_int - free_memory_int;
						String result = String.format(com.telvinix.Utils.getStringResource(sActivity, "no_free_memory_message"), free_memory_int, download_size_int, need_to_clear_int);
						sDownloadStateCallback.onError(result);
					}
					else {
						sMemoryChecked = true;
						// Recurses once; with sMemoryChecked now true it takes the Wi-Fi branch.
						startDownload();
					}
				}
				else {
					boolean wiFiChecked = sActivityCallback.isWiFiChecked();
					if (!wiFiChecked) {
						sActivityCallback.checkWiFi(sDownloadSize);
					}
					else {
						sResourcesDownloader.start();
					}
				}
			}
			else {
				// A size of zero or -1 is reported as an error on a new thread, not on the calling
				// one.
				Thread downloadFinished = new Thread(new Runnable() {
					@Override
					public void run() {
						sDownloadStateCallback.onError();
					}
				});
				downloadFinished.start();
			}
		}
	}

	static void stopDownload() {
		if (sDownloadStateCallback != null && sActivityCallback != null) {
			sResourcesDownloader.stop();
		}
	}

	/**
	 * Compares the version value in the assets version.txt with the version.txt stored inside the
	 * main archive. The patch is compared the same way, but only when its file exists on disk.
	 */
	private static boolean checkDownloadedResources() {
		if (sDownloadIsNotNeeded)
			return true;
		
		boolean result = true;		
		long zipFileValue = com.telvinix.Utils.getAssetsFileValue(VERSION_FILE, sActivity);
		if (zipFileValue != Utils.getZipFileValue(getMainFilePath(), VERSION_FILE)) {
			return false;
		}		
		String patchPath = getPatchFilePath();
		if (patchPath != null && patchPath.length() > 0) {
			if (new File(getPatchFilePath()).exists()) {
				zipFileValue = com.telvinix.Utils.getAssetsFileValue(VERSION_PATCH_FILE, sActivity);
				result = zipFileValue == Utils.getZipFileValue(getPatchFilePath(), VERSION_PATCH_FILE);
			}
		}
		return result;
	}

	/**
	 * By operator precedence this is (patch exists and its version matches) OR (no patch is
	 * expected). No patch is expected when the expansion patch path is empty in expansion mode, or
	 * when no patch link exists otherwise.
	 */
	private static boolean checkPatchCorrect(long patch_version) {
		return new File(getPatchFilePath()).exists() && Utils.getZipFileValue(getPatchFilePath(), VERSION_PATCH_FILE) == patch_version || 
				(sExpansionFiles ? getPatchFilePath().equals("") : !sPatchExists);
	}

	/**
	 * The central check, reached from checkResources, onNewIntent, the expansion callbacks and
	 * resourcesDownloaded. It stops any running download and cleans old files. Then it either
	 * reports success or writes version markers and opens the downloader activity.
	 */
	private static void checkResourcesCorrect() {
		if (sDownloadIsNotNeeded) {
			resourcesDownloaded();
			return;
		}
		stopDownload();
		// A marker file switches to test mode, in which file names are built from the version code
		// and fetched from the test server.
		if (new File(sFilesDir, TEST_DOWNLOAD_FILE).exists()) {
			sTestDownload = true;
		}
		deleteExistingResources();
		long main_version = com.telvinix.Utils.getAssetsFileValue(VERSION_FILE, sActivity);
		// A value of -1 from getAssetsFileValue is treated as a missing or empty version file.
		if (main_version == -1) {
			Utils.logError("File " + VERSION_FILE + " is empty or does not exists in assets");
			resourcesDownloadFailed();
			return;
		}
		long patch_version = -1;
		try {
			patch_version = com.telvinix.Utils.getAssetsFileValue(VERSION_PATCH_FILE, sActivity);
		}
		catch(NullPointerException exc) {
		}
		if (patch_version == -1 && sPatchExists) {
			Utils.logError("File " + VERSION_PATCH_FILE + " is empty or does not exists in assets but game.xml contains record about patch file");
			resourcesDownloadFailed();
			return;
		}
		// A ".old" marker records the version that earlier partial downloads belong to. If it no
		// longer matches the packaged version, the temp and marker files are removed so stale
		// partial data is not resumed.
		if (new File(sFilesDir, VERSION_FILE + ".old").exists() && !com.telvinix.Utils.checkFileValue(new File(sFilesDir, VERSION_FILE + ".old"), main_version) && sCleanMode == CleanMode.All) {
			Utils.deleteFileOnFileSystem(sFilesDir, mTmpFilesRule);
		}		
		if (new File(sFilesDir, VERSION_PATCH_FILE + ".old").exists() && !com.telvinix.Utils.checkFileValue(new File(sFilesDir, VERSION_PATCH_FILE + ".old"), patch_version) && new File(getMainFilePath()).exists() && sCleanMode == CleanMode.All) {
			Utils.deleteFileOnFileSystem(sFilesDir, mTmpFilesRule);
		}
		boolean main_downloaded_is_correct = false;
		if (new File(getMainFilePath()).exists()) {
			if (Utils.getZipFileValue(getMainFilePath(), VERSION_FILE) == main_version) {
				main_downloaded_is_correct = true;
			}
		}
		// The main archive must be downloaded unless it exists and its inner version.txt equals
		// the packaged value.
		sDownloadMain = !main_downloaded_is_correct;
		boolean isPatchCorrect = checkPatchCorrect(patch_version);
		sDownloadPatch = !isPatchCorrect;
		if (main_downloaded_is_correct && isPatchCorrect) {
			if (sExpansionFiles) {
				ApkExpansionFiles.deleteOldVersion(Utils.extractFileNameFromLink(getMainFilePath()));
				ApkExpansionFiles.deleteOldVersion(Utils.extractFileNameFromLink(getPatchFilePath()));
			}
			resourcesDownloaded();			
		}
		else {
			// In expansion test mode, nothing left to fetch plus resources that already verify
			// counts as success.
			if (sExpansionFiles && sTestDownload) {
				double size = getSize();
				if (size == 0 && checkDownloadedResources()) {
					resourcesDownloaded();
					return;
				}
			}
			if (sDownloadMain) {
				try {
					// The packaged version file is copied out and renamed to ".old" only when no
					// marker exists yet. The marker thus keeps the version of the first
					// interrupted attempt, which the check above compares against.
					com.telvinix.Utils.unpackAssetsFile(VERSION_FILE, sActivity, new File(sFilesDir));
					File ver = new File(sFilesDir, VERSION_FILE);
					File ver_old = new File(sFilesDir, VERSION_FILE + ".old"); 
					if (!ver_old.exists()) {
						ver.renameTo(ver_old);
					}					
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (sDownloadPatch) {
				try {
					com.telvinix.Utils.unpackAssetsFile(VERSION_PATCH_FILE, sActivity, new File(sFilesDir));
					File ver = new File(sFilesDir, VERSION_PATCH_FILE);
					File ver_old = new File(sFilesDir, VERSION_PATCH_FILE + ".old");
					if (!ver_old.exists()) {
						ver.renameTo(ver_old);
					}
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
			checkSize();
			Intent intent = new Intent(sActivity, ResourceDownloaderActivity.class);
			intent.putExtra("checkWiFi", sCheckNetworkTypeWhenDownloading);
			intent.putExtra("stopOnError", sStopOnError);
			intent.putExtra("exitQuery", sExitRequest);
			// SINGLE_TOP stops a second check from stacking another downloader activity while one
			// is already on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			sActivity.startActivityForResult(intent, REQUEST_CODE);
			NetworkWatcher.enable(sActivity);
		}
	}

	private static boolean checkSize() {
		sDownloadSize = getSize();
		Utils.logError(Integer.toString((int)(sDownloadSize / 1024.0 / 1024.0)));
		return sDownloadSize > 0;
	}

	/**
	 * Sends a HEAD request on a separate thread and joins it, because Android forbids network I/O
	 * on the main thread; the caller still blocks until the request ends. setFollowRedirects is a
	 * static setting, so redirects are turned off for every HttpURLConnection in the process. A
	 * redirect therefore counts as not found, and so does any exception.
	 */
	private static boolean existsFileOnServer(final String URLName) {
		final AtomicBoolean result = new AtomicBoolean(false);
		Thread downloadThread = new Thread(new Runnable() {
			public void run() {
				try {
					HttpURLConnection.setFollowRedirects(false);
					HttpURLConnection con =
							(HttpURLConnection) new URL(URLName).openConnection();
					con.setRequestMethod("HEAD");
					result.set((con.getResponseCode() == HttpURLConnection.HTTP_OK));
				}
				catch (Exception e) {
					e.printStackTrace(); 
				}
			}
		});
		downloadThread.start();
		try {
			downloadThread.join();
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		return result.get();
	}

	/**
	 * Looks only at direct children and returns the first whose node name matches exactly; text
	 * and comment children have names such as "#text", so they never match an element name.
	 */
	private static Node getChildNodeByName(Node parent, String name) {
		NodeList parentChilds = parent.getChildNodes();
		for (int i = 0; i < parentChilds.getLength(); i++) {
			Node curNode = parentChilds.item(i);
			if (curNode.getNodeName().equals(name)) {
				return curNode;
			}
		}
		return null;		
	}

	/**
	 * In test mode the name has the form "main.<versionCode>.<package>.zip", with an empty version
	 * code if the package lookup fails. Otherwise it uses the expansion service's name, falling
	 * back to a main.*.obb or main.*.zip file found in the directory. When several match, the last
	 * one in File.list order is kept, and that order is unspecified. The result is "" when nothing
	 * is found.
	 */
	private static String getMainExpansionFileName() {
		String result;
		String filesDir = ApkExpansionFiles.getExpansionFilesDir();
		if (sTestDownload) {
			String versionCodeStr = "";
			try {
				PackageInfo pInfo = sActivity.getPackageManager().getPackageInfo(sActivity.getPackageName(), 0);
				versionCodeStr = String.valueOf(pInfo.versionCode);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			result = "main." + versionCodeStr + "." + sActivity.getPackageName() + ".zip";
		}
		else {
			result = ApkExpansionFiles.getExpansionFileName(0);
			if (result == null) {
				File myDir = new File(filesDir);
				String[] names = myDir.list(new FilenameFilter() {
					public boolean accept(File dir, String name) {
						return name.startsWith("main.") && (name.endsWith(".obb") || name.endsWith(".zip"));
					}       
				});
				if (names != null) {
					for(String name : names) {
						result = name;
					}
				}
			}
			if (result == null) {
				result = "";
			}
		}
		return result;
	}

	private static String getMainExpansionFilePath() {
		String filesDir = ApkExpansionFiles.getExpansionFilesDir();
		String fileName = getMainFileName();
		if (fileName == null || fileName.length() == 0) {
			return "";
		}
		// Directory and name are joined without a separator, so this is a full path only when the
		// directory string ends with one.
		return filesDir + fileName;
	}

	private static String getMainFileName() {
		if (!sIsInited) {
			Utils.logError("You should init ResourceManager...");
			return "";
		}
		// With the game pack bundled in assets there is no main file on disk, so the name is
		// empty.
		return sExpansionFiles ? getMainExpansionFileName() : (sGamePackInAssets ? "" : Utils.extractFileNameFromLink(sDownloadLink));
	}

	private static String getMainFilePath() {
		if (!sIsInited) {
			Utils.logError("You should init ResourceManager...");
			return "";
		}
		return sExpansionFiles ? getMainExpansionFilePath() : (sGamePackInAssets ? "" : getResourceFilePath(sDownloadLink));
	}

	/**
	 * Mirrors getMainExpansionFileName, using index 1 and the "patch." prefix.
	 */
	private static String getPatchExpansionFileName() {
		String result;
		String filesDir = ApkExpansionFiles.getExpansionFilesDir();
		if (sTestDownload) {
			String versionCodeStr = "";
			try {
				PackageInfo pInfo = sActivity.getPackageManager().getPackageInfo(sActivity.getPackageName(), 0);
				versionCodeStr = String.valueOf(pInfo.versionCode);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			result = "patch." + versionCodeStr + "." + sActivity.getPackageName() + ".zip";
		}
		else {
			result = ApkExpansionFiles.getExpansionFileName(1);
			if (result == null) {
				File myDir = new File(filesDir);
				String[] names = myDir.list(new FilenameFilter() {
					public boolean accept(File dir, String name) {
						return name.startsWith("patch.") && (name.endsWith(".obb") || name.endsWith(".zip"));
					}       
				});
				if (names != null) {
					for(String name : names) {
						result = name;
					}
				}
			}
			if (result == null) {
				result = "";
			}
		}
		return result;
	}

	private static String getPatchExpansionFilePath() {
		String filesDir = ApkExpansionFiles.getExpansionFilesDir();
		String fileName = getPatchFileName();
		if (fileName == null || fileName.length() == 0) {
			return "";
		}
		return filesDir + fileName;
	}

	private static String getPatchFileName() {
		if (!sIsInited) {
			Utils.logError("You should init ResourceManager...");
			return "";
		}
		return sExpansionFiles ? getPatchExpansionFileName() : (sGamePackInAssets ? "" : Utils.extractFileNameFromLink(sDownloadPatchLink));
	}

	private static String getPatchFilePath() {
		if (!sIsInited) {
			Utils.logError("You should init ResourceManager...");
			return "";
		}
		// Outside expansion mode the patch path is empty unless a patch link was configured.
		return sExpansionFiles ? getPatchExpansionFilePath() : (sPatchExists ? getResourceFilePath(sDownloadPatchLink) : "");
	}

	private static String getResourceFilePath(String resourceLink) {
		String fileName = Utils.extractFileNameFromLink(resourceLink);
		return sFilesDir + "/" + fileName;
	}

	/**
	 * Sums the remote sizes at the URL entries of getFilesList and subtracts bytes already in the
	 * temp files, so a partial download resumes with a smaller total. For example, a 50 MiB main
	 * and a 10 MiB patch with 20 MiB already in main's temp file gives 40 MiB. Any size under 1024
	 * bytes returns -1 at once.
	 */
	private static double getSize() {
		double result = 0;
		ArrayList<String> download_files = getFilesList();
		for(int i = 0; i < download_files.size(); i += 2) {
			double size = sResourcesDownloader.getFileSize(download_files.get(i));
			if (size < 1024.0) {
				result = -1.0;
				return result;
			}
			else {
				result += size;
			}
		}
		// File.length is 0 for a file that does not exist, so missing temp files subtract nothing.
		result -= new File(getMainFilePath() + ".tmp").length();
		result -= new File(getPatchFilePath() + ".tmp").length();
		return result;
	}

	/**
	 * Lists only files the test server answers with HTTP 200. Missing ones are logged and left
	 * out, so the list may be shorter than the needed set, or empty.
	 */
	private static ArrayList<String> getTestFileList() {
		ArrayList<String> result = new ArrayList<String>();
		if (sDownloadMain) {
			String filePath = getMainFileName();
			String str = TEST_DOWNLOAD_URL + filePath;
			if (existsFileOnServer(str)) {
				result.add(str);
				result.add(filePath + ".tmp");
			}
			else {
				Log.e("TelvinixResourcesManager", "Main file is not found on test server");
			}
		}
		if (sDownloadPatch) {
			String filePath = getPatchFileName();
			String str = TEST_DOWNLOAD_URL + filePath;
			if (existsFileOnServer(str)) {
				result.add(str);
				result.add(filePath + ".tmp");
			}
			else {
				Log.e("TelvinixResourcesManager", "Patch file is not found on test server");
			}
		}
		return result;
	}

	/**
	 * Verifies the archives again before reporting success. If they fail, it re-runs
	 * checkResourcesCorrect, which may in turn call back here.
	 */
	private static void resourcesDownloaded() {

		if (!checkDownloadedResources()) {
			checkResourcesCorrect();
		}
		else {
			if (sCleanMode == CleanMode.All) {
				Utils.deleteFileOnFileSystem(sFilesDir, mTmpFilesRule);
			}
			// Hands the final paths to native code before the success callback; a path is "" when
			// there is no such file.
			setResourcesPaths(getMainFilePath(), getPatchFilePath());
			NetworkWatcher.disable(sActivity);
			sCallback.downloadSucessfull();
		}
	}

	/**
	 * The network watcher is turned off and any running download stopped before the callback, so
	 * nothing keeps running after a failure is reported.
	 */
	private static void resourcesDownloadFailed() {
		NetworkWatcher.disable(sActivity);
		stopDownload();
		sCallback.downloadFailed();
	}

	/**
	 * Selects every name that is not hidden (leading dot) and does not end in ".xml" or ".txt".
	 */
	private static Utils.DeleteFilter mExpansionFilesRule = new Utils.DeleteFilter() {
		@Override
		public boolean check(String fileName) {
			return !fileName.startsWith(".") && !fileName.endsWith(".xml") && !fileName.endsWith(".txt");
		}
	};

	/**
	 * Like mExpansionFilesRule, but ".tmp" and ".zip" names are also left unselected.
	 */
	private static Utils.DeleteFilter mNonExpansionFilesRule = new Utils.DeleteFilter() {
		@Override
		public boolean check(String fileName) {
			return !fileName.startsWith(".") && !fileName.endsWith(".xml") && !fileName.endsWith(".txt") &&
					!fileName.endsWith(".tmp") && !fileName.endsWith(".zip");
		}
	};

	private static Utils.DeleteFilter mTmpFilesRule = new Utils.DeleteFilter() {
		@Override
		public boolean check(String fileName) {
			// The match is on the bare suffix, so any name ending in "tmp" or "old" is selected,
			// including ".tmp" and ".old" files.
			return fileName.endsWith("tmp") || fileName.endsWith("old");
		}
	};

	// Everything in the download directory that is not the current main/patch file is deleted
	private static Utils.DeleteFilter sDeleteOldExpansionFiles = new Utils.DeleteFilter() {
		@Override
		public boolean check(String fileName) {
			String mainName = null;
			String patchName = null;
			if (sTestDownload) {
				mainName = getMainExpansionFileName();
				patchName = getPatchExpansionFileName();
			}
			else {
				mainName = ApkExpansionFiles.getExpansionFileName(0);
				patchName = ApkExpansionFiles.getExpansionFileName(1);
			}
			boolean isMainCorrect = true;
			boolean isPatchCorrect = true;
			// A main or patch file is kept only if its name starts with the current name; a null
			// current name keeps every file of that kind. For example, "main.11.x.obb" is selected
			// when the current name is "main.12.x.obb".
			if (fileName.startsWith("main") || fileName.startsWith("patch")) {
				if (mainName != null && fileName.startsWith("main")) {
					isMainCorrect = fileName.startsWith(mainName);
				}
				if (patchName != null && fileName.startsWith("patch")) {
					isPatchCorrect = fileName.startsWith(patchName);
				}
				return !isMainCorrect || !isPatchCorrect;		
			}
			return true;
		}
	};

	/**
	 * Same name test as sDeleteOldExpansionFiles, but any file not starting with "main" or "patch"
	 * is kept. An empty current name matches every file through startsWith("").
	 */
	private static Utils.DeleteFilter sDeleteOldOtherVersions = new Utils.DeleteFilter() {
		@Override
		public boolean check(String fileName) {
			String mainName = getMainFileName();
			String patchName = getPatchFileName();
			boolean isMainCorrect = true;
			boolean isPatchCorrect = true;
			if (fileName.startsWith("main") || fileName.startsWith("patch")) {
				if (mainName != null && fileName.startsWith("main")) {
					isMainCorrect = fileName.startsWith(mainName);
				}
				if (patchName != null && fileName.startsWith("patch")) {
					isPatchCorrect = fileName.startsWith(patchName);
				}
				return !isMainCorrect || !isPatchCorrect;		
			}
			return false;
		}
	};
	
	/**
	 * Implemented in native code, which must be loaded and registered before resourcesDownloaded
	 * runs; otherwise the call throws UnsatisfiedLinkError.
	 */
	private static native void setResourcesPaths(String mainFilePath, String patchFilePath);
}
