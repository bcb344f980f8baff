package com.seltenix.frame.utils;

/**
 * The project's log: hands each message on to android.util.Log, and keeps whether external
 * storage may be read, as GameEnterActivity finds it.
 */
public class Log {

	private static boolean isHasReadPersion = false;

	public static void setIsHasReadPersion(boolean isHasRead) {
		isHasReadPersion = isHasRead;
	}

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
