package com.telvinix.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test support: reads the lines that the native game stand-in prints ("game: Class.method(args)"),
 * and starts the launcher, optionally with a game.xml of the test's own.
 */
public class GameOutput {
	private static final List<String> sLines = new ArrayList<String>();
	/**
	 * Non-null once System.out has been wrapped; the wrapper is installed only once per JVM.
	 */
	private static PrintStream sOriginal;
	/**
	 * Every launcher started here stays reachable, and others are finalized before the next one
	 * starts.
	 */
	private static final List<ActivityController<MainActivity>> sLaunched = new ArrayList<ActivityController<MainActivity>>();

	/** Starts capturing; the lines still reach the original output. */
	public static synchronized void capture() {
		if (sOriginal == null) {
			sOriginal = System.out;
			System.setOut(new PrintStream(new OutputStream() {
				private final ByteArrayOutputStream mLine = new ByteArrayOutputStream();

				@Override
				public void write(int b) {
					// Each byte is echoed first, so the test log still shows all output.
					sOriginal.write(b);
					synchronized (sLines) {
						// Lines split on '\n' only: a partial line waits in mLine, and in "\r\n"
						// the '\r' stays in the line.
						if (b == '\n') {
							sLines.add(mLine.toString());
							mLine.reset();
						} else {
							mLine.write(b);
						}
					}
				}
			}, true));
		}
		synchronized (sLines) {
			// Earlier tests' lines are dropped, so count and await see only this test's output.
			sLines.clear();
		}
	}

	/** The game lines captured so far. */
	public static List<String> lines() {
		synchronized (sLines) {
			List<String> game = new ArrayList<String>();
			for (String line : sLines) {
				if (line.startsWith("game: ")) {
					// 6 is the length of "game: ".
					game.add(line.substring(6));
				}
			}
			return game;
		}
	}

	/** How many game lines contain the fragment. */
	public static int count(String fragment) {
		int n = 0;
		for (String line : lines()) {
			if (line.contains(fragment)) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Runs the main looper until a game line contains the fragment, and returns it; null when
	 * none comes within the timeout.
	 */
	public static String await(String fragment, long timeoutMillis) {
		long end = System.currentTimeMillis() + timeoutMillis;
		do {
			// Idling first lets posted callbacks print before the lines are scanned.
			shadowOf(Looper.getMainLooper()).idle();
			for (String line : lines()) {
				if (line.contains(fragment)) {
					return line;
				}
			}
			try {
				// The 10 ms pause lets lines from other threads arrive between scans.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt ends the wait as if it had timed out.
				return null;
			}
		} while (System.currentTimeMillis() < end);
		return null;
	}

	/**
	 * Starts the launcher through create, start and resume. With a game.xml text, that file is
	 * used instead of the one in assets (TelvinixTools keeps the one on disk when .loadmain is
	 * there).
	 */
	public static ActivityController<MainActivity> launch(String gameXml) throws IOException {
		capture();
		Context context = RuntimeEnvironment.getApplication();
		File dir = context.getExternalFilesDir(null);
		File marker = new File(dir, ".loadmain");
		if (gameXml != null) {
			dir.mkdirs();
			FileWriter writer = new FileWriter(new File(dir, "game.xml"));
			writer.write(gameXml);
			writer.close();
			marker.createNewFile();
		} else {
			// Removing the marker makes the launch use the assets' game.xml even if an earlier
			// test wrote one to disk.
			marker.delete();
		}
		// Unreachable launchers from earlier tests are finalized now, not in the middle of this
		// launch.
		System.gc();
		System.runFinalization();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		// Kept in this list, this launcher is never finalized during a later test.
		sLaunched.add(controller);
		controller.setup();
		// The game thread outlives the launchers of earlier tests, which may have paused it.
		com.telvinix.sf.MainActivity.gameThread.onResume();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}
}
