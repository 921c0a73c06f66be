/*
 * Sets up native crash capture and uploads a saved crash dump. init loads the qhsdk-crash library,
 * calls NativeLoader.initNativeCrashCollect through reflection, schedules a NativeCleanupTask and
 * registers a NativeUploadTask as a config listener, and stops at the first step that fails.
 * uploadNativeCrash checks the mode, whether the dump exists and a per-day quota, then gzips the
 * dump up to a size limit. It Base64-encodes the result into one fatal exception record under the
 * current session and deletes the dump only after a successful upload.
 */
package com.qihoo.sdk.report;

import android.content.Context;
import android.util.Base64;

import com.qihoo.sdk.report.common.ConfigKeys;
import com.qihoo.sdk.report.common.DateMarks;
import com.qihoo.sdk.report.common.ExceptionRecords;
import com.qihoo.sdk.report.common.HeaderBuilder;
import com.qihoo.sdk.report.common.PrefsStore;
import com.qihoo.sdk.report.common.SdkConfig;
import com.qihoo.sdk.report.common.SessionUtils;
import com.qihoo.sdk.report.common.SizeLimitedWriter;
import com.qihoo.sdk.report.network.NetworkUploader;
import com.qihoo.sdk.report.core.TaskExecutor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Native crash collection and upload.
 */
public class NativeModule {
    public static void init(final Context context) {
        if (!QHConfig.isAutoCollectNativeCrash()) {
            com.qihoo.sdk.report.common.ReportUtils.logInfo("NativeModule",
                    "isAutoCollectNativeCrash is false ");
            return;
        }

        // 原生
        try {
            // If the library can't be loaded, nothing further is set up and native capture stays
            // off.
            System.loadLibrary("qhsdk-crash");
        } catch (Throwable e) {
            com.qihoo.sdk.report.common.ReportUtils.logError("NativeModule", "load library error.", e);
            return;
        }

        try {
            // Loading by name means a missing NativeLoader class is caught here, and init returns
            // before any task is scheduled.
            Class<?> nativeLoader = Class.forName("com.qh.sdk.report.crash.NativeLoader");
            Method method = nativeLoader.getMethod("initNativeCrashCollect", String.class);
            // The argument is the package name plus /files, e.g. com.example.app/files.
            method.invoke(null, context.getPackageName() + "/files");
        } catch (Throwable e) {
            com.qihoo.sdk.report.common.ReportUtils.logError("NativeModule", "Native 崩溃捕获需要集成相关的jar包," +
                    "如有问题请联系数据平台部", e);
            return;
        }
        try {
            scheduleNativeTask(context);
            ConfigKeys.addListener(context, new NativeUploadTask(context));
        } catch (Throwable e) {
            com.qihoo.sdk.report.common.ReportUtils.logError("NativeModule", "load library error.", e);
        }
    }

    static void uploadNativeCrash(Context context) throws Exception {
        // The dump read, uploaded and on success deleted is <filesDir>/_ccrash.dmp.
        File file = new File(context.getFilesDir().getPath(), "_ccrash.dmp");
        boolean shouldUpload;
        // Manual mode, safe mode, a missing dump and a used-up daily quota all return early and
        // leave any dump in place.
        if (QHConfig.isManualMode(context)) {
            com.qihoo.sdk.report.common.ReportUtils.logInfo("NativeModule", "now is manual mode");
            shouldUpload = false;
        } else if (QHConfig.isSafeModel(context)) {
            com.qihoo.sdk.report.common.ReportUtils.logInfo("NativeModule", "now is safe mode ");
            shouldUpload = false;
        } else if (!file.exists()) {
            com.qihoo.sdk.report.common.ReportUtils.logInfo("NativeModule", "native crash file is not exits ");
            shouldUpload = false;
        } else {
            // per-day counter of uploaded native crashes, reset when the day changes
            boolean sameDay = DateMarks.isToday(context, DateMarks.Key.TodayNativeExceptionDate.name());
            long count = 0L;
            // Example: with a limit of 3 and two uploads today, count is 2; 2 < 3, so 3 is saved
            // and the upload goes ahead, and the next call reads 3 and skips. On a new day the
            // counter is reset to 0 before the check.
            if (sameDay) {
                count = PrefsStore.get(null, context, "TodayNativeException", Long.valueOf(0L));
            } else {
                PrefsStore.put(context, "TodayNativeException", Long.valueOf(0L));
                DateMarks.markToday(context, DateMarks.Key.TodayNativeExceptionDate.name());
            }
            if (count < SdkConfig.getDailyNativeCrashLimit(context)) {
                // The counter is raised before uploading, so a failed upload still uses up one of
                // the day's slots.
                PrefsStore.put(context, "TodayNativeException", Long.valueOf(count + 1L));
                shouldUpload = true;
            } else {
                shouldUpload = false;
            }
        }
        if (!shouldUpload) {
            return;
        }

        ByteArrayOutputStream outputStream = null;
        GZIPOutputStream gzipStream = null;
        SizeLimitedWriter writer = null;
        InputStream inputStream = null;
        boolean complete;
        byte[] data;
        try {
            outputStream = new ByteArrayOutputStream();
            gzipStream = new GZIPOutputStream(outputStream);
            writer = new SizeLimitedWriter(gzipStream, SdkConfig.getMaxUploadSize(context));
            inputStream = new FileInputStream(file);
            byte[] buffer = new byte[2048];
            while (true) {
                int read = inputStream.read(buffer);
                if (read <= 0) {
                    complete = true;
                    break;
                }
                // stop copying once the size limit is exceeded
                if (writer.written > writer.limit) {
                    // complete goes into the exception record, so the record shows whether the
                    // whole dump was copied; a cut dump is still uploaded.
                    complete = false;
                    break;
                }
                writer.out.write(buffer, 0, read);
            }
            gzipStream.finish();
            outputStream.flush();
            // The GZIP stream is finished before the bytes are taken, so data holds the complete
            // compressed output including the gzip trailer.
            data = outputStream.toByteArray();
        } catch (IOException e) {
            com.qihoo.sdk.report.common.ReportUtils.logError("NativeModule", "uploadToServer", e);
            // I/O errors are passed on to the caller wrapped in Exception; the daily counter has
            // already been raised by then.
            throw new Exception(e);
        } finally {
            com.qihoo.sdk.report.common.ReportUtils.closeQuietly(outputStream);
            com.qihoo.sdk.report.common.ReportUtils.closeQuietly(inputStream);
            com.qihoo.sdk.report.common.ReportUtils.closeQuietly(writer);
            com.qihoo.sdk.report.common.ReportUtils.closeQuietly(gzipStream);
        }
        if (data == null) {
            com.qihoo.sdk.report.common.ReportUtils.log("NativeModule", "native file data is null", null);
            return;
        }
        // NO_WRAP keeps the Base64 text free of line breaks inside the JSON string.
        String content = com.qihoo.sdk.report.common.ReportUtils.bytesToString(Base64.encode(data, Base64.NO_WRAP));
        String appVersion = com.qihoo.sdk.report.common.ReportUtils.getAppVersion(context);
        long currentTimeMillis = System.currentTimeMillis();
        String sessionId = SessionUtils.getSessionId(context);
        JSONObject body = new JSONObject();
        JSONArray exceptions = new JSONArray();
        JSONObject exceptionGroups = new JSONObject();
        // The body takes the shape {"header": ..., "exception": {sessionId: [record]}}, with one
        // record holding the whole encoded dump.
        JSONObject header = HeaderBuilder.build(context,
                com.qihoo.sdk.report.common.ReportUtils.getAppKey(context));
        exceptions.put(ExceptionRecords.create(content, "fatal", appVersion, currentTimeMillis,
                SdkConfig.getSdkVersion(), complete));
        exceptionGroups.put(sessionId, exceptions);
        body.put("header", header);
        body.put("exception", exceptionGroups);
        // When the upload fails the dump stays on disk, and a later call tries again against the
        // daily limit.
        if (NetworkUploader.upload(context, body)) {
            com.qihoo.sdk.report.common.ReportUtils.logInfo("NativeModule",
                    "upload native log success ,delete native crash file");
            file.delete();
        }
    }

    static void scheduleNativeTask(Context context) {
        // The application context is handed to the task so it keeps no reference to a
        // shorter-lived context such as an Activity.
        Context appContext = context.getApplicationContext();
        NativeCleanupTask task = new NativeCleanupTask(appContext);
        TaskExecutor.get(appContext).execute(task);
    }

}
