/*
 * Keeps one process-wide Properties table for the app, filled from META-INF/welberex.properties
 * inside the installed APK and optionally extended from a file on disk. isLoaded records that the
 * table was filled by either path, and later loadProperties calls then skip the APK. getPID reads
 * the PID key and falls back to a default when the value is not an integer. Only the
 * Context-taking getters load on demand; the no-argument getProperty returns null until something
 * has been loaded.
 */
package com.welberex.properties;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class WelberexProperties {
	
	private static final String TAG = WelberexProperties.class.getName();
	private static final String PID_KEY = "PID";
	
	/**
	 * Returned by both getPID overloads whenever the stored value is missing or not an integer.
	 */
	private static final String DEFAULT_PID = "42";

	private static final String WELBEREX_PROPERTIES_PATH = "META-INF/welberex.properties";

	private static String apkSourcePath;
	
	private static Properties welberexProperties;
	private static Boolean isLoaded = false;

	
	
	public static void loadProperties(Context context)
	{
		
		// The source path is refreshed on every call, even though the APK is read only on the
		// first.
		apkSourcePath = context.getApplicationInfo().sourceDir;
		
		if(!isLoaded)
		{
			welberexProperties = PropsFromZipHelper.loadPropertiesFromZip(apkSourcePath, WELBEREX_PROPERTIES_PATH);
        	isLoaded = true;
		}
	}
	
	
	/**
	 * Adds the key=value pairs of the file to the loaded properties (over those of the APK), so
	 * they are read whether loadProperties ran before or runs after.
	 */
	public static void loadPropertiesFromFile(File file)
	{
		Properties fileProperties = new Properties();
		try
		{
			InputStream is = new FileInputStream(file);
			try
			{
				fileProperties.load(is);
			}finally
			{
				is.close();
			}
		}catch(IOException e)
		{
			Log.w(TAG, "Failed to load properties from file : " + file);
			return;
		}
		
		// The table is still null if no APK load has happened, so the file's pairs become the
		// whole table.
		if(welberexProperties == null)
		{
			welberexProperties = new Properties();
		}
		// putAll lets file values replace APK values that share a key.
		welberexProperties.putAll(fileProperties);
		// Marking the table loaded here makes a later loadProperties call skip the APK read.
		isLoaded = true;
	}
	
	
	public static String getPID()
	{		
		String inPID = getProperty(PID_KEY);
		return getValidPID(inPID);
	}
	
	public static String getPID(Context context)
	{
		String inPID = getProperty(context, PID_KEY);
		return getValidPID(inPID);
	}

	private static String getValidPID(String inPID) {
		if(!isValidPID(inPID))
		{
			Log.w(TAG, "PID is invalid returning default PID");
			inPID = DEFAULT_PID;
		}
		return inPID;
	}

	/**
	 * Valid means parseable as a Java int: "17" and "-3" pass, while "", "1.5", "12a" and
	 * "3000000000" (beyond int range) fail.
	 */
	private static boolean isValidPID(String inPID) {
		
		if(inPID==null || inPID.length()<=0)
		{
			return false;
		}
		
		try
		{
			Integer.parseInt(inPID);
		}catch(NumberFormatException e)
		{
			return false;
		}
		
		return true;
	}	
	
	
	/**
	 * Unlike getProperty(String), this overload reads the APK first when nothing is loaded, so
	 * skipped loading cannot make it return null.
	 */
	private static String getProperty(Context context, String PIDKey) {

		if(!isLoaded)
		{
			loadProperties(context);			
		}
		return welberexProperties.getProperty(PIDKey);
	}
	
	public static String getProperty(String propertyKey)
	{
		String value = null;
		// Without a prior load this returns null and only logs a warning; it never triggers
		// loading.
		if(isLoaded)
		{
			value = welberexProperties.getProperty(propertyKey);
		}else
		{
			Log.w(TAG, "Properties are not loaded");
		}
		return value;
	}
}
