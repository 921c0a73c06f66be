package com.qihoo.sdk.report.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.qihoo.sdk.qhdeviceid.QHDevice;
import com.qihoo.sdk.report.QHStatAgent;
import com.qihoo.sdk.report.core.TaskExecutor;
import com.qihoo.sdk.report.network.ReportNetwork;
import com.qihoo.sdk.report.upload.EventUploader;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * The stats agent's helpers: logging, app and device facts, stored tags and super properties,
 * and starting uploads of the stored events to the stats server.
 */
public class ReportUtils {

    private static final String TAG = "QHStatAgent";
    /** System property with the app's API server base; the stats upload path lies under it. */
    static final String BASE_PROPERTY = "media.editor.api.base";

    /** The stats server's base address (no trailing slash): the app's API server. */
    static String serverBase() {
        String base = System.getProperty(BASE_PROPERTY, "http://127.0.0.1:18080/");
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    // ---- logging ----

    public static void logDebug(String tag, String msg) {
        if (QHStatAgent.isLoggingEnabled()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logDebugWithCause(String tag, String msg, Throwable t) {
        if (QHStatAgent.isLoggingEnabled()) {
            Log.d(tag, String.valueOf(msg), t);
        }
    }

    public static void log(String tag, String msg, Throwable t) {
        logDebugWithCause(tag, msg, t);
    }

    public static void logInfo(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void info(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void info(String tag, String msg, Throwable t) {
        logDebugWithCause(tag, msg, t);
    }

    public static void logError(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void logErrorMessage(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        logError(tag, msg, t);
    }

    public static void error(String tag, String msg) {
        logErrorMessage(tag, msg);
    }

    public static String getStackTraceString(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    public static String stackTraceToString(Throwable t) {
        return getStackTraceString(t);
    }

    public static String stackTrace(Throwable t) {
        return getStackTraceString(t);
    }

    // ---- bits ----

    /** Whether bit is set in flags. */
    public static boolean isFlagSet(long flags, int bit) {
        return ((flags >> bit) & 1L) != 0;
    }

    public static boolean matchesLevel(int level, int bit) {
        return isFlagSet(level, bit);
    }

    public static boolean isLevelEnabled(int level, int bit) {
        return isFlagSet(level, bit);
    }

    // ---- app and device ----

    /** The key the stats server knows this app by: its package name. */
    public static String getAppKey(Context context) {
        Context app = AgentContext.resolveContext(context);
        return app == null ? "" : app.getPackageName();
    }

    public static String getAppVersion(Context context) {
        try {
            Context app = AgentContext.resolveContext(context);
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Throwable e) {
            return "";
        }
    }

    /** The key the agent's stores and A/B tests are kept under: the app key. */
    public static String getVersion(Context context) {
        return getAppKey(context);
    }

    /** The channel set through QHStatAgent.setChannel, else the stored one. */
    public static String getChannel(Context context) {
        String channel = QHStatAgent.getChannel(context);
        if (channel != null) {
            return channel;
        }
        return PrefsReader.getString(context, getVersion(context) + "/ch", null);
    }

    public static String getM2(Context context) {
        return QHDevice.getDeviceId(AgentContext.resolveContext(context), QHDevice.DataType.M2);
    }

    /** The advertising id; none is read here, so the empty id. */
    public static String getAaid() {
        return "0000000000000000";
    }

    public static String getCurrentActivityName(Context context) {
        return PrefsReader.getString(context, "current_activity", "");
    }

    public static String getProcessName(int pid) {
        Context ctx = AgentContext.getContext();
        if (ctx != null) {
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
            return ctx.getPackageName();
        }
        return String.valueOf(pid);
    }

    public static boolean isNetworkAccessible(Context context) {
        return DeviceUtils.isNetworkAvailable(AgentContext.resolveContext(context));
    }

    // ---- tags and super properties ----

    public static void saveExtraTag(Context context, String value, int index) {
        PrefsReader.putString(context, "extra_tag_" + index, value);
    }

    public static void saveTags(Context context, String tags) {
        PrefsReader.putString(context, "tags", tags);
    }

    /** Stores a tag under the header key of its kind, so uploads carry it. */
    public static void saveTag(Context context, String kind, int index, String value) {
        try {
            Context app = AgentContext.resolveContext(context);
            JSONObject header = ChannelStore.getHeader(app, getAppKey(app));
            header.put(index == 0 ? kind : kind + index, value);
            ChannelStore.saveHeader(app, getAppKey(app), header);
        } catch (Throwable e) {
            logError(TAG, "saveTag", e);
        }
    }

    /** Merges props into the stored super properties; with once, keys already stored are kept. */
    public static void saveSuperProperties(Context context, JSONObject props, boolean once) {
        String path = StorageUtils.getStoragePath(context) + "QH_SDK_superProperties";
        try {
            String stored = StorageUtils.readFile(path);
            JSONObject json = stored == null || stored.isEmpty() ? new JSONObject() : new JSONObject(stored);
            Iterator<String> keys = props.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!once || !json.has(key)) {
                    json.put(key, props.get(key));
                }
            }
            StorageUtils.writeFile(path, json.toString());
        } catch (Throwable e) {
            logError(TAG, "saveSuperProperties", e);
        }
    }

    // ---- upload ----

    /** 0 = upload stored data in batches, 1 = upload each event at once. */
    public static int getReportPolicy(Context context) {
        return (int) PrefsReader.getLong(context, "local_report_policy", 0L);
    }

    public static boolean isDebugUploadEnabled(Context context) {
        return getReportPolicy(context) == 1;
    }

    /** Whether stored data may be sent now: the network is up and the agent is initialised. */
    public static boolean canUpload(Context context) {
        return isNetworkAccessible(context);
    }

    /**
     * Sends the stored events to the stats server on the agent's executor; with now false, only
     * when uploading is allowed at this moment.
     */
    public static void startUpload(final Context context, final boolean now) {
        final Context app = AgentContext.resolveContext(context);
        if (!now && !canUpload(app)) {
            return;
        }
        TaskExecutor.get(app).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!EventUploader.isReady()) {
                        EventUploader.init(app);
                    }
                    if (!ReportNetwork.hasNetworks()) {
                        ReportNetwork.initNetworks(app);
                    }
                    ReportNetwork.sendStoredData();
                } catch (Throwable e) {
                    logError(TAG, "upload", e);
                }
            }
        });
    }

    public static void sendData(Context context, boolean now) {
        startUpload(context, now);
    }

    public static void uploadData(Context context, boolean now) {
        startUpload(context, now);
    }

    /** Realtime reporting: what was stored while batching goes out now. */
    public static void switchToRealtimeReport(Context context) {
        startUpload(context, true);
    }

    // ---- streams and text ----

    public static HttpURLConnection openConnection(String url, String method, String body, String charset)
            throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        if (body != null) {
            conn.setDoOutput(true);
            conn.getOutputStream().write(body.getBytes(charset));
        }
        return conn;
    }

    public static String readStream(InputStream in, String charset) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), charset);
    }

    public static String readFile(File file) throws Exception {
        FileInputStream in = new FileInputStream(file);
        try {
            return readStream(in, "UTF-8");
        } finally {
            closeQuietly(in);
        }
    }

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Throwable ignored) {
            }
        }
    }

    public static String bytesToString(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String decode(byte[] data) {
        return bytesToString(data);
    }

    /** Text for a request parameter. */
    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /** The bytes in hex, for the log. */
    public static String dump(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
