/*
 * Reads a properties entry out of a zip archive, such as an APK, and returns it as a Properties
 * object. The entry is read twice, once as XML and once as key=value text, and whichever parse
 * yields entries is returned, with XML taking priority. Checked failures are logged rather than
 * thrown, so they end in an empty Properties object instead of an exception.
 */
package com.welberex.properties;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class PropsFromZipHelper {
		
		private static final String TAG = PropsFromZipHelper.class.getName();
		
		/**
		 * propsFilePath is an entry name inside the archive, for example "META-INF/x.properties",
		 * not a file system path.
		 */
		public static Properties loadPropertiesFromZip(String zipFilePath, String propsFilePath) {
			
			Properties properties = new Properties();
			Properties xmlProps = new Properties();
			Properties valuePairApkParams = new Properties();

			try {
				ZipFile apkFile = new ZipFile(new File(zipFilePath));

				try {
					ZipEntry paramsEntry = apkFile.getEntry(propsFilePath);
					// A missing entry is turned into FileNotFoundException so it leaves through
					// the same logged path as the other failures.
					if(paramsEntry == null) {
						throw new FileNotFoundException();
					}
					// The file is parsed both as XML and as key=value pairs; XML wins if present
					try {
						// XML parse failures are swallowed because a plain key=value entry is
						// expected to fail at this step.
						InputStream is = apkFile.getInputStream(paramsEntry);
						xmlProps.loadFromXML(is);
						is.close();
					} catch (InvalidPropertiesFormatException e) {
					} catch (IOException e) {
					}

					// A fresh stream is opened because the first one was consumed by the XML
					// attempt.
					try {
						InputStream is = apkFile.getInputStream(paramsEntry);
						valuePairApkParams.load(is);
						is.close();
					} catch (IOException e) {

					}

					// An entry that parses under neither format, or holds no keys, is reported the
					// same way as a format error.
					if (xmlProps.isEmpty() && valuePairApkParams.isEmpty()) {
						throw new InvalidPropertiesFormatException("Invalid properties format or empty");
					}

					if (!xmlProps.isEmpty()) {
						properties = xmlProps;
					} else {
						properties = valuePairApkParams;
					}
				} catch (FileNotFoundException e) {
					Log.w(TAG, "Failed to load properties from file : Params file not found");
				} catch (InvalidPropertiesFormatException e) {
					Log.w(TAG, "Failed to load properties from file : Invalid properties format or empty");
				}
				// Reached after the inner handlers, so the archive is closed whether or not the
				// entry loaded.
				apkFile.close();
			} catch (ZipException e) {
				Log.w(TAG, "Failed access zipFile : ZipException occured");
				e.printStackTrace();
			} catch (IOException e) {
				Log.w(TAG, "Failed access zipFile : IOException occured");
				e.printStackTrace();
			}
			
			return properties;

		}

}
