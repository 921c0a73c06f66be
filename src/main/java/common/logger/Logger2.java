package common.logger;

import com.media.editor.Course.CourseLogger;
import com.media.editor.util.CrashLogUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's static log calls. Every level writes through CourseLogger (so only debuggable builds
 * print); writeLog additionally keeps lines for the editor log file "media_editor_log.txt" in the
 * crash directory, which flush writes out and clearLogFile empties.
 */
public class Logger2 {

    private static final String LOG_FILE_NAME = "media_editor_log.txt";
    private static final int FLUSH_SIZE = 8 * 1024;
    private static final StringBuilder pending = new StringBuilder();

    private static String s(Object o) {
        return String.valueOf(o);
    }

    public static void e(Object tag, Object msg) {
        CourseLogger.e(s(tag), s(msg));
    }

    public static void error(Object tag, Object msg) {
        CourseLogger.e(s(tag), s(msg));
    }

    public static void logError(Object tag, Object msg) {
        CourseLogger.e(s(tag), s(msg));
    }

    public static void w(Object tag, Object msg) {
        CourseLogger.w(s(tag), s(msg));
    }

    public static void warn(Object tag, Object msg) {
        CourseLogger.w(s(tag), s(msg));
    }

    public static void i(Object tag, Object msg) {
        CourseLogger.i(s(tag), s(msg));
    }

    public static void i(Object msg) {
        CourseLogger.i(s(msg));
    }

    public static void info(Object tag, Object msg) {
        CourseLogger.i(s(tag), s(msg));
    }

    public static void logInfo(Object tag, Object msg) {
        CourseLogger.i(s(tag), s(msg));
    }

    public static void log(Object tag, Object msg) {
        CourseLogger.i(s(tag), s(msg));
    }

    public static void debug(Object tag, Object msg) {
        CourseLogger.d(s(tag), s(msg));
    }

    /** Debug-level lines of the editor's developers (f, g, h are their own channels). */
    public static void f(Object tag, Object msg) {
        CourseLogger.d(s(tag), s(msg));
    }

    public static void g(Object tag, Object msg) {
        CourseLogger.d(s(tag), s(msg));
    }

    public static void h(Object tag, Object msg) {
        CourseLogger.d(s(tag), s(msg));
    }

    /** Logs msg under the given object (a bean, a class name...) as tag. */
    public static void logFor(Object tag, Object msg) {
        CourseLogger.d(s(tag), s(msg));
    }

    public static void verboseFormatted(Object tag, Object msg) {
        CourseLogger.v(s(tag), s(msg));
    }

    public static void logException(Object tag, Object e) {
        if (e instanceof Exception) {
            CourseLogger.logException(s(tag), s(e), (Exception) e);
        } else {
            CourseLogger.e(s(tag), s(e));
        }
    }

    /** Logs the line and keeps it, timestamped, for the editor log file. */
    public static void writeLog(String tag, String msg) {
        CourseLogger.i(tag, msg);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        synchronized (pending) {
            pending.append(time).append(' ').append(tag).append(": ").append(msg).append('\n');
            if (pending.length() >= FLUSH_SIZE) {
                flush();
            }
        }
    }

    /** Appends the kept lines to the editor log file. */
    public static void flush() {
        synchronized (pending) {
            if (pending.length() == 0) {
                return;
            }
            File dir = new File(CrashLogUtil.srcPath);
            if (!dir.exists() && !dir.mkdirs()) {
                return;
            }
            try (FileWriter writer = new FileWriter(new File(dir, LOG_FILE_NAME), true)) {
                writer.write(pending.toString());
                pending.setLength(0);
            } catch (IOException e) {
                CourseLogger.logException("Logger2", "flush", e);
            }
        }
    }

    /** Empties the editor log file and drops the kept lines. */
    public static void clearLogFile() {
        synchronized (pending) {
            pending.setLength(0);
            File file = new File(CrashLogUtil.srcPath, LOG_FILE_NAME);
            if (file.exists()) {
                try (FileWriter writer = new FileWriter(file, false)) {
                    writer.write("");
                } catch (IOException e) {
                    CourseLogger.logException("Logger2", "clearLogFile", e);
                }
            }
        }
    }
}
