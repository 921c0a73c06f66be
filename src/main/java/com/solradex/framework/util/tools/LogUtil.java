/*
 * Debug logging helper that formats varargs messages and writes them to Logcat, with an optional
 * copy appended to a trace file on external storage. Each level method (v, d, i, w, e) checks its
 * own private flag for Logcat and DBG_F for the file. The file path goes through the synchronized
 * f overloads into toFile. toFile opens the shared output stream lazily and drops it after a write
 * failure, so the next call reopens it. The toast helpers are gated by DBG_TOAST.
 */
package com.solradex.framework.util.tools;

import android.content.Context;
import android.os.Environment;
import android.text.format.Time;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * Debug 日志
 */
public class LogUtil {

	public static final boolean DBG_SANDBOX = false;
	public final static boolean DBG_STAT = true;

	/**
	 * Per-level switches. They are private and never reassigned here, so they fix which levels
	 * reach Logcat and whether the file copy happens.
	 */
	private static boolean DBG_V = true;
	private static boolean DBG_D = true;
	private static boolean DBG_I = true;
	private static boolean DBG_W = true;
	private static boolean DBG_E = true;
	private static boolean DBG_F = false;
	private static final boolean DBG_TOAST = false;
	/**
	 * Copies DBG_D when the class initializes; since DBG_D is not final, this is not a
	 * compile-time constant.
	 */
	public static final boolean DBG = DBG_D;

	/**
	 * Maps Android priority values to the one-letter level written in file lines; filled once in
	 * the static block.
	 */
	private static SparseArray<String> sDBGLevels = null;
	/**
	 * Shared append stream for the trace file; null until first opened and again after a failed
	 * write.
	 */
	private static FileOutputStream sDBGOutputStream = null;

	static {
		sDBGLevels = new SparseArray<String>();
		sDBGLevels.put(Log.VERBOSE, "V");
		sDBGLevels.put(Log.DEBUG, "D");
		sDBGLevels.put(Log.INFO, "I");
		sDBGLevels.put(Log.WARN, "W");
		sDBGLevels.put(Log.ERROR, "E");
	}

	private LogUtil() {

	}

	/**
	 * The Logcat tag is tag and method joined with no separator, so "HttpUtil" and "get" give
	 * "HttpUtilget".
	 */
	public static void d(String tag, String method, Object... msg) {
		if (DBG_D) {
			Log.d(tag + method, getMsg(msg));
		}
		if (DBG_F) {
			f(Log.DEBUG, tag, method, getMsg(msg));
		}
	}

    /**
     * Throwable 转字符串
     *
     * @param t
     * @return
     */
    private static String doPrintStack2String(Throwable t) {
        // A null throwable yields null, which getMsg then prints as "null".
        if (t == null) {
            return null;
        }

        String string = null;
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // Captures the full stack trace text, including causes, into a string with line
            // breaks.
            t.printStackTrace(new PrintStream(os));
            string = os.toString();
        } catch (Throwable e) {

        }
        return string;
    }

	public static void e(String tag, String method, Object... msg) {
		if (DBG_E) {
			Log.e(tag + method, getMsg(msg));
		}
		if (DBG_F) {
			f(Log.ERROR, tag, method, getMsg(msg));
		}
	}

	/**
	 * Synchronized so that concurrent callers do not interleave writes on the shared stream.
	 */
	public static synchronized void f(int priority, String tag, String method, Object... msg) {
		if (DBG_F) {
			toFile(priority, tag + method, getMsg(msg));
		}
	}

	public static synchronized void f(String tag, String method, Object... msg) {
		if (DBG_F) {
			toFile(Log.DEBUG, tag + method, getMsg(msg));
		}
	}

	public static boolean getDBG_D() {
		return DBG_D;
	}

	/**
	 * Joins all parts with no separator. A Throwable becomes its stack trace and a null part
	 * becomes "null", so ("a", null, 3) gives "anull3".
	 */
	private static String getMsg(Object[] msg) {
		StringBuilder builder = new StringBuilder();
		for (Object obj : msg) {
			if (obj instanceof Throwable) {
				obj = doPrintStack2String((Throwable) obj);
			}
			if (obj == null) {
				builder.append("null");
			} else {
				builder.append(obj.toString());
			}
		}
		return builder.toString();
	}

	public static void i(String tag, String method, Object... msg) {
		if (DBG_I) {
			Log.i(tag + method, getMsg(msg));
		}
		if (DBG_F) {
			f(Log.INFO, tag, method, getMsg(msg));
		}
	}

	private static void initDBGOutputStream() {
		String state = Environment.getExternalStorageState();
		// When storage is not mounted the stream stays null, and toFile tries again on its next
		// call.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			File f = new File(Environment.getExternalStorageDirectory(), "zbtrace.txt");
			try {
				// Opens in append mode so that earlier trace lines are kept.
				sDBGOutputStream = new FileOutputStream(f, true);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * 返回带换行符的字符串
     *
     * @param t
     * @return
     */
    public static String printStack2String(Throwable t) {
        return doPrintStack2String(t);
    }

	private static synchronized void toFile(int priority, String tag, String msg) {
		if (sDBGOutputStream == null) {
			initDBGOutputStream();
		}
		if (sDBGOutputStream != null) {
			try {
				Time t = new Time();
				t.setToNow();
				// Each line holds a local timestamp, the level letter, a slash, the combined tag
				// and the message, ending in CRLF; a priority missing from sDBGLevels prints as
				// "null".
				String txt = t.format2445() + " " + sDBGLevels.get(priority) + "/" + tag + " " + msg + "\r\n";
				sDBGOutputStream.write(txt.getBytes("UTF-8"));
				sDBGOutputStream.flush();
			} catch (Exception e) {
				e.printStackTrace();
				try {
					sDBGOutputStream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				// Dropping the stream after any write error makes the next call reopen the file
				// instead of reusing a broken stream.
				sDBGOutputStream = null;
			}
		}
	}

	/**
	 * Shows nothing unless DBG_TOAST is true.
	 */
	public static void toastLong(Context context, String tag) {
		if (DBG_TOAST) {
			Toast.makeText(context, tag, Toast.LENGTH_LONG).show();
		}
	}

	public static void toastShort(Context context, String tag) {
		if (DBG_TOAST) {
			Toast.makeText(context, tag, Toast.LENGTH_SHORT).show();
		}
	}

	public static void v(String tag, String method, Object... msg) {
		if (DBG_V) {
			Log.v(tag + method, getMsg(msg));
		}
		if (DBG_F) {
			f(Log.VERBOSE, tag, method, getMsg(msg));
		}
	}

	public static void w(String tag, String method, Object... msg) {
		if (DBG_W) {
			Log.w(tag + method, getMsg(msg));
		}
		if (DBG_F) {
			f(Log.WARN, tag, method, getMsg(msg));
		}
	}
}
