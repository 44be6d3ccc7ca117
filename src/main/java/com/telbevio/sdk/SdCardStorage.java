package com.telbevio.sdk;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.io.IOUtils;

/**
 * Utils for storing ZeeSdk data on SD card.
 *
 */
public final class SdCardStorage {

    /**
     * Last part of filename.
     */
    private String folder;

    public SdCardStorage(final String name) {
        // Slashes and colons are stripped so the name cannot add path segments or separators to
        // the file name.
        folder = name.replaceAll("[/:]", "");
    }

    /**
     * Returns string read from file.
     *
     * @param filename file name to read from
     * @return the string contents of file, or null if it can't be read
     */
    public final String readFile(final String filename) {
        String result = null;
        // A missing file, or any read error, results in null; errors are swallowed.
        File storedFile = fileFor(filename);
        if (storedFile.exists()) {
            try {
                FileInputStream stream = new FileInputStream(storedFile);
                try {
                    result = IOUtils.toString(stream);
                } finally {
                    stream.close();
                }
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            }
        }
        return result;
    }

    /**
     * Stores a string to file.
     *
     * @param filename file name to store
     * @param data     file data
     */
    public final void writeFile(final String filename, final String data) {
        File file = fileFor(filename);
        // The storage directory is created only when the target file is absent; mkdirs is a no-op
        // if it already exists.
        if (!file.exists()) {
            String parent = getStorageDir();
            new File(parent).mkdirs();
        }
        try {
            FileOutputStream stream = new FileOutputStream(file);
            // Null data writes an empty file rather than failing; bytes use the platform default
            // charset.
            try {
                stream.write(data == null ? new byte[0] : data.getBytes());
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            Log.e("SdCardUtils", data + " wasn't written on /sdcard");
        }

    }

    public static String getStorageDir() {
        return Environment.getExternalStorageDirectory().getPath() + "/com.telbevio.sdk";
    }

    public File fileFor(final String filename) {
        // Files are named "<filename>.<folder>", for example "user" with folder "abc" gives
        // ".../com.telbevio.sdk/user.abc".
        String filepath = getStorageDir() + '/' + filename + '.' + folder;
        return new File(filepath);
    }

}
