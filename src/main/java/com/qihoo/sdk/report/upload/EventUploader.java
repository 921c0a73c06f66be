package com.qihoo.sdk.report.upload;

import android.content.Context;

import com.qihoo.sdk.report.QHStatAgent;
import com.qihoo.sdk.report.common.ReportUtils;
import com.qihoo.sdk.report.common.StorageUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The store of packages waiting for upload: one JSON package a line in the agent's "events"
 * file, oldest first. ReportNetwork reads the first one, sends it and deletes it.
 */
public class EventUploader {

    public static EventUploader instance;

    private final File file;

    private EventUploader(Context context) {
        file = new File(StorageUtils.getStoragePath(context) + "events");
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new EventUploader(context);
        }
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public static boolean isReady() {
        return instance != null;
    }

    private synchronized List<String> lines() {
        List<String> list = new ArrayList<String>();
        String text = StorageUtils.readFile(file.getAbsolutePath());
        if (text != null) {
            for (String line : text.split("\n")) {
                if (!line.trim().isEmpty()) {
                    list.add(line);
                }
            }
        }
        return list;
    }

    private synchronized void write(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String line : list) {
            sb.append(line).append('\n');
        }
        StorageUtils.writeFile(file.getAbsolutePath(), sb.toString());
    }

    private synchronized void append(JSONObject pkg) {
        List<String> list = lines();
        list.add(pkg.toString());
        write(list);
    }

    /** Stores json of the given type ("activity", "event", "error") under the session. */
    public synchronized void insert(Context context, String appKey, String type, String sessionId, JSONObject json,
                                    QHStatAgent.DataUploadLevel level) {
        try {
            JSONObject bySession = new JSONObject();
            bySession.put(sessionId == null ? "" : sessionId, new JSONArray().put(json));
            JSONObject pkg = new JSONObject();
            pkg.put(type, bySession);
            pkg.put("level", level == null ? null : level.name());
            append(pkg);
        } catch (Throwable e) {
            ReportUtils.logError("EventUploader", "insert", e);
        }
    }

    /** The first stored package, or no bytes when the store is empty. */
    public synchronized byte[] readNext(Context context) {
        List<String> list = lines();
        return list.isEmpty() ? new byte[0] : list.get(0).getBytes(StandardCharsets.UTF_8);
    }

    public synchronized void clear() {
        write(new ArrayList<String>());
    }

    /** Deletes the first stored package; false when there is none. */
    public static boolean deleteCurrent(Context context) {
        init(context);
        synchronized (instance) {
            List<String> list = instance.lines();
            if (list.isEmpty()) {
                return false;
            }
            list.remove(0);
            instance.write(list);
            return true;
        }
    }

    public static boolean isEmpty(Context context) {
        init(context);
        return instance.lines().isEmpty();
    }

    /**
     * Stores one record: a record with its own "header" is a package of its own, any other is an
     * event. With sendNow, the upload starts right away.
     */
    public static void saveEvent(Context context, JSONObject json, boolean sendNow, QHStatAgent.DataUploadLevel level) {
        init(context);
        try {
            JSONObject pkg = json.has("header") ? json : new JSONObject().put("event", new JSONArray().put(json));
            instance.append(pkg);
        } catch (Throwable e) {
            ReportUtils.logError("EventUploader", "saveEvent", e);
        }
        if (sendNow || level == QHStatAgent.DataUploadLevel.L9) {
            ReportUtils.startUpload(context, true);
        }
    }

    /** As saveEvent; a type of 1 or 3 asks for the upload right away. */
    public static void saveEvent(Context context, JSONObject json, long type, QHStatAgent.DataUploadLevel level) {
        saveEvent(context, json, type == 1L || type == 3L, level);
    }

    public static void storeEvent(Context context, JSONObject json, boolean sendNow, QHStatAgent.DataUploadLevel level) {
        saveEvent(context, json, sendNow, level);
    }

    /** Starts an upload when the agent reports in real time. */
    public static void checkUpload(Context context) {
        if (ReportUtils.getReportPolicy(context) == 1) {
            ReportUtils.startUpload(context, false);
        }
    }
}
