/*
 * Reads the first two lines of /proc/meminfo to get total memory in bytes and to derive used
 * memory from it. A value stays null when its line has no number or when the file cannot be read,
 * and read failures are only logged.
 */
package com.telbevio.sdk;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MemoryInfo {

	public Long totalMemory;
	public Long usedMemory;

	public MemoryInfo() {
		File   meminfo = new File("/proc/meminfo");
		try {
			FileInputStream fileinputstream = new FileInputStream(meminfo);
			InputStreamReader inputstreamreader = new InputStreamReader(fileinputstream);
			BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
			totalMemory  = parseBytes(bufferedreader.readLine());
			// The second line's value is subtracted from the total below; with lines of 2000000 kB
			// and 500000 kB, used becomes (2000000 - 500000) * 1024 = 1536000000 bytes.
			usedMemory  = parseBytes(bufferedreader.readLine());
			// If either line failed to parse, no subtraction happens, so usedMemory keeps the raw
			// second value or null.
			if (totalMemory != null && usedMemory != null) {
				usedMemory = totalMemory - usedMemory;
			}
			bufferedreader.close();
			inputstreamreader.close();
			fileinputstream.close();
		}
		catch (FileNotFoundException filenotfoundexception) {
			Log.e("ZRHardware", "Unable to get info from /proc/meminfo:" + filenotfoundexception.toString());
		}
		catch (IOException ioexception) {
			Log.e("ZRHardware", "Unable to execute a file stream operation:" + ioexception.toString());
		}
	}

	private static Long parseBytes(String string) {
		Matcher matcher = memLinePattern.matcher(string);
		// Takes the first run of digits that follows a non-digit and multiplies it by 1024,
		// treating the value as kilobytes; "MemTotal: 2048 kB" gives 2097152.
		return matcher.find() ? Long.parseLong(matcher.group(1)) * 0x400L : null;
	}

	private static final Pattern memLinePattern = Pattern.compile("\\D(\\d+)");

}
