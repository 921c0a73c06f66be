/*
 * Wraps android.util.Log behind one static switch, debugEnabled, which is read once at class load,
 * and every logging method writes only while it is true. The single-argument methods log under
 * TAG_PRIMARY. The *Formatted methods join their arguments onto msg and hand the result to the
 * matching level method. The alias methods at the end just forward. The static block also passes
 * the switch to EngineLogger, so both loggers follow one setting.
 */
package com.media.editor.Course;

import android.util.Log;

import com.engine.logger.EngineLogger;
import com.media.editor.MediaApplication;

public class CourseLogger {
	/**
	 * Evaluated once when the class is first loaded, so MediaApplication.getAppContext() must
	 * already return a context by then.
	 */
	public static boolean debugEnabled = ViewUtil.isApkDebugable(MediaApplication.getAppContext());
	public static boolean isRelease;
	/** Other names callers read for debugEnabled and isRelease. */
	public static boolean isDebug = debugEnabled;
	/**
	 * Each of these is a snapshot taken during class initialization, and no method in this class
	 * reads them, so reassigning debugEnabled later leaves these values unchanged.
	 */
	public static boolean logEnabled = debugEnabled;
	public static boolean silent = !debugEnabled;
	public static boolean muted = !debugEnabled;
	public static boolean logDisabled = !debugEnabled;
	public static final String TAG_PRIMARY = "wjw02";
	public static final String TAG_01 = "wjw01";
	public static final String TAG_03 = "wjw03";
	public static final String TAG_04 = "wjw04";
	public static final String TAG_05 = "wjw05";
	public static final String TAG_06 = "wjw06";
	public static final String ERROR_TAG = "error";
	public static final String TEST_TAG = "Test";
	public static final String LGL_TAG = "LGL";

	public static final String TAG_100 = "wjw100";
	public static final String TAG_101 = "wjw101";
	public static final String TAG_102 = "wjw102";
	public static final String TAG_103 = "wjw103";
	public static final String TAG_104 = "wjw104";


	static {
		// Field initializers above run first, in textual order, so debugEnabled is already set
		// when isRelease is made its inverse here.
		isRelease = !debugEnabled;
		EngineLogger.setDebugEnabled(debugEnabled);
		// Written directly through Log rather than through i, so this line appears even when
		// debugEnabled is false.
		Log.i("wjw02","ALog--mark-->"+debugEnabled);
		CourseLogger.i(CourseLogger.TAG_PRIMARY, "TemplateScaleMoveFragment-setData->-XXXXX->333333-XXXXX->444444");
		// When logging is off the message is empty, and i drops it anyway.
		CourseLogger.i(CourseLogger.TAG_PRIMARY, !debugEnabled ? "" : "XXXX-XXXx-xxxx->555555");
	}

	public static void logError (String tag, String msg) {
		if(debugEnabled) {
			Log.e(tag, msg);
		}
	}


	/**
	 * Logs at info level with the exception's stack trace attached; printStack and logStack both
	 * route here.
	 */
	public static void logException(String tag, String msg, Exception e) {
		if(debugEnabled) {
			Log.i(tag, msg, e);
		}
	}

	/**
	 * msg is not parsed as a format. Each argument is appended in order with no separator, so
	 * ("a", 1, "b") gives "a1b". A null element appends "null", and a null args array appends
	 * nothing.
	 */
	public static void infoFormatted(String tag, String msg, Object ... args) {
		String finalStr = "" + msg;
		if(null != args) {
			for (int i = 0; i < args.length; i++) {
				finalStr += args[i];
			}
		}
		CourseLogger.i(tag, finalStr);
	}

	public static void errorFormatted(String tag, String msg, Object ... args) {
		// Uses the same joining rule as infoFormatted; the string is built even when logging is
		// off, because only e checks debugEnabled.
		String finalStr = "" + msg;
		if(null != args) {
			for (int i = 0; i < args.length; i++) {
				finalStr += args[i];
			}
		}
		CourseLogger.e(tag, finalStr);
	}

	/**
	 * The one-argument overloads all log under TAG_PRIMARY.
	 */
	public static void d(String msg) {
		if(debugEnabled) {
			Log.d(TAG_PRIMARY, msg);
		}
	}

	public static void d(String tag, String msg) {
		if(debugEnabled) {
			Log.d(tag, msg);
		}
	}

	public static void e(String msg) {
		if(debugEnabled) {
			Log.e(TAG_PRIMARY, msg);
		}

	}

	public static void e(String tag, String msg) {
		if(debugEnabled) {
			Log.e(tag, msg);
		}
	}

	public static void debugFormatted(String tag, String msg, Object ... args) {
		String finalStr = "" + msg;
		if(null != args) {
			for (int i = 0; i < args.length; i++) {
				finalStr += args[i];
			}
		}
		CourseLogger.d(tag, finalStr);
	}

	public static void verboseFormatted(String tag, String msg, Object ... args) {
		String finalStr = "" + msg;
		if(null != args) {
			for (int i = 0; i < args.length; i++) {
				finalStr += args[i];
			}
		}
		CourseLogger.v(tag, finalStr);
	}

	public static void i(String msg) {
		if(debugEnabled) {
			Log.i(TAG_PRIMARY, msg);
		}
	}

	public static void i(String tag, String msg) {
		if(debugEnabled) {
			Log.i(tag, msg);
		}
	}

	public static void warnFormatted(String tag, String msg, Object ... args) {
		String finalStr = "" + msg;
		if(null != args) {
			for (int i = 0; i < args.length; i++) {
				finalStr += args[i];
			}
		}
		CourseLogger.w(tag, finalStr);
	}

	public static void v(String msg) {
		if(debugEnabled) {
			Log.v(TAG_PRIMARY, msg);
		}
	}

	public static void v(String tag, String msg) {
		if(debugEnabled) {
			Log.v(tag, msg);
		}
	}

	public static void w(String msg) {
		if(debugEnabled) {
			Log.w(TAG_PRIMARY, msg);
		}
	}

	public static void w(String tag, String msg) {
		if(debugEnabled) {
			Log.w(tag, msg);
		}
	}

	/** Other names callers use for the calls above. */
	public static void info(String tag, String msg) {
		i(tag, msg);
	}

	public static void infoDefault(String msg) {
		i(msg);
	}

	public static void log(String tag, String msg) {
		i(tag, msg);
	}

	public static void verbose(String tag, String msg) {
		v(tag, msg);
	}

	public static void debug(String tag, String msg) {
		d(tag, msg);
	}

	public static void debugTagged(String tag, String msg) {
		d(tag, msg);
	}

	public static void warn(String tag, String msg) {
		w(tag, msg);
	}

	public static void error(String tag, String msg) {
		e(tag, msg);
	}

	/**
	 * Both stack variants forward to logException, so their traces are written at info level.
	 */
	public static void printStack(String tag, String msg, Exception e) {
		logException(tag, msg, e);
	}

	public static void logStack(String tag, String msg, Exception e) {
		logException(tag, msg, e);
	}
}
