/*
 * Holds a list of file paths and their contents as strings, in the shape Gson stores in the cloud.
 * readFiles fills filesData from disk in filenames order and UnloadFiles writes it back, so the
 * two lists must stay aligned by index.
 */
package com.telvinix.amazon;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class GameData
{
	public List<String> filenames = new ArrayList<String>();
	public List<String> filesData = new ArrayList<String>();
	public GameData(){
	}
	public GameData(List<String> _filenames){
		filenames = _filenames;
	}
	@Deprecated
	public GameData(boolean demo){
		if(demo){
			filenames.clear();
			filenames.add("/mnt/sdcard/39gwfgrj.save");
			filenames.add("/mnt/sdcard/amazon.sdktester.json");
			filenames.add("/mnt/sdcard/text.txt");
			readFiles();
		}
	}
	public boolean isSerializible(){
		// Three paths with three read contents give true; no paths, or fewer contents than paths,
		// give false.
		return (filenames.size() > 0 && filesData.size() > 0 && filesData.size() == filenames.size());
	}
	public void readFiles(){
		filesData.clear();
		for (int i = 0; i < filenames.size(); i++) {
			filesData.add(getFileAsString(filenames.get(i)));
		}
	}
	public void UnloadFiles(){
		for (int i = 0; i < filenames.size(); i++) {
			// filesData must be at least as long as filenames, or get(i) throws.
			createFileFromString(filenames.get(i), filesData.get(i));
		}
	}
	           
	private static String getFileAsString(String filename){
		String savedGameJSON="";
		// Any read failure, such as a missing file, is swallowed and yields an empty string.
		try {
			DataInputStream is=new DataInputStream(new FileInputStream(filename));
			long fileLenth = new File(filename).length();
			byte[] contents=new byte[(int)fileLenth];
			is.readFully(contents);
			is.close();
			// ISO-8859-1 maps each byte to one char, so the bytes survive the round trip through a
			// String and back in createFileFromString.
			savedGameJSON=new String(contents, "ISO-8859-1" ); 
		}
		catch (Exception e)
		{
		}
			
		return savedGameJSON;
	}
	           
	private static  void createFileFromString(String filename, String str){
		// Empty contents never overwrite a file, so files absent from the cloud data keep their
		// local version.
		if (str != null && str.length() == 0)
			return; // ignore empty files.
		try {
			File file = new File(filename);
			File parent = file.getParentFile();
			// Missing parent directories are created before the file is written.
			if (!parent.exists()) {
				parent.mkdirs();
			}				
			DataOutputStream os = new DataOutputStream(new FileOutputStream(filename));
			os.write(str.getBytes("ISO-8859-1"));
			os.close();
		}
		catch (Exception e)
		{
		}
	}
}
