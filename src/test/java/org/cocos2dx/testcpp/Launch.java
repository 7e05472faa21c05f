/*
 * Shared helpers for the Robolectric tests: app performs a full launch and reads the login report,
 * idle runs the store's posted answers, and nativeCalls captures what native code prints. Each
 * launch clears the statistics requests and overwrites loginReport.
 */
package org.cocos2dx.testcpp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;

import stubs.StatisticsServer;

/** Starts the app as Android does, with the statistics stand-in listening, and reads what the native side is handed. */
public class Launch {

	/** The login report that the last launch sent to the statistics stand-in. */
	public static String loginReport;

	/** Launches TestCpp, lets the store answer its login and waits for the login report. */
	public static TestCpp app() throws Exception {
		// Clears earlier requests, so the report read below belongs to this launch.
		StatisticsServer.start();
		TestCpp activity = Robolectric.buildActivity(TestCpp.class).setup().get();
		// The login answer is posted to the main looper, so it has to run before any login report
		// can follow.
		idle();
		// The report arrives over HTTP on the server's own thread, so this waits up to ten
		// seconds; loginReport is null if nothing came.
		loginReport = StatisticsServer.next(10);
		return activity;
	}

	/** Runs what the main looper holds: the store's answers. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the native library prints while the call runs. */
	public static String nativeCalls(Runnable call) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Auto-flush and UTF-8 make sure every printed line, including Chinese text, is in the
		// buffer when it is read.
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			call.run();
		} finally {
			// Restored in finally, so a call that throws does not leave System.out captured for
			// later tests.
			System.setOut(out);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}
}
