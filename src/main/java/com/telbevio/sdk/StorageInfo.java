/*
 * Reports total and available bytes of the data partition by multiplying block counts by the block
 * size.
 */
package com.telbevio.sdk;

import android.os.Environment;
import android.os.StatFs;

final class StorageInfo {

	public Long totalStorage;
	public Long freeStorage;

	public StorageInfo() {
		long availableBlocks = stats.getAvailableBlocks();
		long totalBlocks = stats.getBlockCount();
		long blockSize = stats.getBlockSize();
		totalStorage = totalBlocks * blockSize;
		freeStorage = availableBlocks * blockSize;
	}

	/**
	 * Created once when the class loads and shared by every instance; StatFs reads its counts when
	 * it is built, so later instances repeat those figures.
	 */
	private static final StatFs stats = new StatFs(Environment.getDataDirectory().getPath());

}
