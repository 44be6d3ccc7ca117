package com.welberex.f2p.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work, such as network requests, on a background thread.
 */
public class BackgroundExecutor {
	/**
	 * Unbounded: a task starts at once, on a new thread if none is idle.
	 */
	private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

	public static void execute(Runnable runnable) {
		sExecutor.execute(runnable);
	}
}
