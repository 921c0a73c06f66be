/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.tools;

import android.content.Context;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The SDK's log files: one file per created logger under the log directory. */
public class LogEntry {

    private static String logDir;
    private static final List<String> LOGGERS = new ArrayList<>();
    private static int transportId = -1;

    /** Log files go to logPath, or to the app's files dir when it is empty. */
    public static synchronized void init(Context context, String bid, String logPath) {
        File dir = logPath == null || logPath.isEmpty() ? new File(context.getFilesDir(), "livecloud_log") : new File(logPath);
        dir.mkdirs();
        logDir = dir.getAbsolutePath();
    }

    public static synchronized String getLogDir() {
        return logDir;
    }

    /** A logger writing to name.log; returns its id. */
    public static synchronized int createLogger(String name) {
        LOGGERS.add(name);
        return LOGGERS.size() - 1;
    }

    public static synchronized int logGetTransportId() {
        if (transportId < 0) {
            transportId = createLogger("transport");
        }
        return transportId;
    }

    /** The files of this logger. */
    public static synchronized String[] getLogFiles(int loggerId) {
        if (logDir == null || loggerId < 0 || loggerId >= LOGGERS.size()) {
            return new String[0];
        }
        File file = new File(logDir, LOGGERS.get(loggerId) + ".log");
        return file.exists() ? new String[]{file.getAbsolutePath()} : new String[0];
    }

    public static synchronized File[] getLogFiles() {
        File[] files = logDir == null ? null : new File(logDir).listFiles();
        return files == null ? new File[0] : files;
    }
}
