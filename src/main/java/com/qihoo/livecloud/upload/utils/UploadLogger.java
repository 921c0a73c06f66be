/*
 * Sends each log message both to Logger's regular output and to a file logger named
 * "android_upload", and uploads collected log files. The log methods pass a level that follows
 * their severity (v 0, d 1, i 2, w 3, e 4) to Logger.f together with a lazily created logger id.
 * The public uploadLog overloads gather files either for one logger id or from
 * LogEntry.getLogFiles(); the private overload then zips them on a new thread, picks a form or
 * block upload token by zip size, and passes the zip to a LiveCloudUploadManager. That manager is
 * returned at once, and its cancel flag is checked once the token has been fetched.
 */
package com.qihoo.livecloud.upload.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.qihoo.livecloud.tools.CloudControlManager;
import com.qihoo.livecloud.tools.LogEntry;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.Stats;
import com.qihoo.livecloud.upload.LiveCloudUploadConfig;
import com.qihoo.livecloud.upload.LiveCloudUploadEvent;
import com.qihoo.livecloud.upload.OnUploadListener;
import com.qihoo.livecloud.upload.config.SDKUploadControl;
import com.qihoo.livecloud.upload.core.LiveCloudUploadManager;
import com.qihoo.livecloud.utils.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadLogger {

    public final static String TAG = "LiveCloud_Upload";

    /**
     * -1 means the file logger has not been created yet.
     */
    private static int sLogUploadId = -1;

    // -------------------------------
    // 封装日志接口，内部添加文件日志功能
    // -------------------------------

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
        Logger.f(logGetAndroidUploadId(), 1, tag, msg);
    }

    public static void d(String tag, String msg, Object... args) {
        Logger.d(tag, msg, args);
        Logger.f(logGetAndroidUploadId(), 1, tag, msg, args);
    }

    public static void e(String tag, String msg) {
        Logger.e(tag, msg);
        Logger.f(logGetAndroidUploadId(), 4, tag, msg);
    }

    public static void e(String tag, String msg, Object... args) {
        Logger.e(tag, msg, args);
        Logger.f(logGetAndroidUploadId(), 4, tag, msg, args);
    }

    public static void i(String tag, String msg) {
        Logger.i(tag, msg);
        Logger.f(logGetAndroidUploadId(), 2, tag, msg);
    }

    public static void i(String tag, String msg, Object... args) {
        Logger.i(tag, msg, args);
        Logger.f(logGetAndroidUploadId(), 2, tag, msg, args);
    }

    /**
     * The first log call creates the file logger and caches its id; every later call reuses that
     * id.
     */
    private static int logGetAndroidUploadId() {
        if (sLogUploadId < 0) {
            sLogUploadId = LogEntry.createLogger("android_upload");
        }

        return sLogUploadId;
    }

    /**
     * A null or empty file list is reported through onFailed only when a listener is given, and
     * null is returned; a null listener does not throw on this path.
     */
    public static LiveCloudUploadEvent uploadLog(Context context, int loggerId, final LiveCloudUploadConfig config, final OnUploadListener listener) {

        String[] logs = LogEntry.getLogFiles(loggerId);
        List<File> files = null;
        if (logs == null || logs.length == 0) {
            if (listener != null) {
                listener.onFailed(new UploadError(-105, "文件不存在"));
            }

            return null;
        }

        files = new ArrayList<File>(logs.length);
        for (String filename : logs) {
            files.add(new File(filename));
        }

        return uploadLog(context, files, config, listener);
    }

    /**
     * An empty result still goes to the private overload, which reports the failure there.
     */
    public static LiveCloudUploadEvent uploadLog(Context context, final LiveCloudUploadConfig config, final OnUploadListener listener) {

        List<File> files = new ArrayList<File>();
        final File[] logfiles = LogEntry.getLogFiles();
        if (logfiles != null && logfiles.length > 0) {
            for (File f : logfiles) {
                files.add(f);
            }
        }

        return uploadLog(context, files, config, listener);
    }

    /**
     * Throws NullPointerException for a null config or listener before any other check; an empty
     * list leads to onFailed and a null return. Otherwise it returns before the upload finishes,
     * and the results arrive later through the listener.
     */
    private static LiveCloudUploadEvent uploadLog(final Context context, final List<File> list, final LiveCloudUploadConfig config, final OnUploadListener listener) {
        if (config == null) {
            throw new NullPointerException("LiveCloudUploadConfig is null!");
        }

        if (listener == null) {
            throw new NullPointerException("OnUploadListener is null!");
        }

        if (list == null || list.isEmpty()) {
            listener.onFailed(new UploadError(-105, "文件不存在"));

            return null;
        }

        // Created before the thread starts so the caller receives the handle right away.
        final LiveCloudUploadManager manager = new LiveCloudUploadManager("upload.example");

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                // Without a log directory there is nowhere to write the zip, so the upload fails
                // early.
                String logdir = LogEntry.getLogDir();
                if (TextUtils.isEmpty(logdir)) {
                    listener.onFailed(new UploadError(-105, "文件不存在"));
                    return;
                }

                final String uid = config.getUid();
                // The name joins bid, uid, mid and the local time as yyyyMMddHHmmss; a null uid
                // gives two adjacent underscores, as in bid__mid_time.zip.
                final String fileName = String.format("%s_%s_%s_%s.zip", Stats.getBid(), uid != null ? uid : "", config.getMid(), DateFormat.format("yyyyMMddHHmmss", Calendar.getInstance()));
                final File file = new File(logdir, fileName);
                try
                {
                    // Any IOException from creating or zipping the file is reported with the same
                    // error as a missing file.
                    file.createNewFile();
                    ZipUtils.zipFiles(list, file);
                }
                catch (IOException e)
                {
                    listener.onFailed(new UploadError(-105, "文件不存在"));
                    return;
                }
                // The control config is parsed again for each upload, so a threshold change
                // applies to the next upload.
                SDKUploadControl mUploadControl = SDKUploadControl.fromJsonString(CloudControlManager.getInstance().getConfigJson());

                int queueNum = 0;
                // The threshold is multiplied by 1000 before comparison with the byte length; a
                // threshold of 2048 sends files over 2,048,000 bytes to block upload.
                if (file.length() > mUploadControl.getFileSizeThreshhold() * 1000) {
                    queueNum = mUploadControl.getQueueNum();
                }

                // 获取上传Token
                String uptoken;

                // A queue count of 0, whether the file is small or the config returns 0, selects
                // the form token; any other value selects a block token for that many queues.
                if (queueNum == 0) {
                    uptoken = UploadUtil.getFormToken(file, "sdk-log-report", Stats.getak(), Stats.getsk());
                } else {
                    uptoken = UploadUtil.getBlockToken(file, "sdk-log-report", queueNum, Stats.getak(), Stats.getsk());
                }

                // Cancellation is honoured only at this point: the zip is deleted and the listener
                // receives no callback.
                if (manager.isCanceled()) {
                    file.delete();
                    return;
                }

                // Forwards progress as is; the temporary zip is deleted after either a failure or
                // a success has been passed on.
                manager.uploadFile(file, uptoken, config, new OnUploadListener() {

                    @Override
                    public void onBlockProgress(int blockIndex, int progress) {
                        listener.onBlockProgress(blockIndex, progress);
                    }

                    @Override
                    public void onFailed(UploadError error) {
                        listener.onFailed(error);
                        file.delete();
                    }

                    @Override
                    public void onProgress(long uploaded, long total) {
                        listener.onProgress(uploaded, total);
                    }

                    @Override
                    public void onSuccess(String resultJson) {
                        // On success a keylog stat naming the module, SDK version and zip name is
                        // sent before the caller's onSuccess runs.
                        Map<String, String> errData = new HashMap<String, String>();
                        errData.put("module", "upload");
                        errData.put("sdk_ver", LiveCloudUploadConfig.getSdkver());
                        errData.put("file", fileName);
                        Stats.notifyWithJniOrAndroid(uid, "action", "keylog", "406", 0, errData);
                        listener.onSuccess(resultJson);
                        file.delete();
                    }

                });
            }
        });

        t.start();
        return manager;
    }

    public static void v(String tag, String msg) {
        Logger.v(tag, msg);
        Logger.f(logGetAndroidUploadId(), 0, tag, msg);
    }

    public static void v(String tag, String msg, Object... args) {
        Logger.v(tag, msg, args);
        Logger.f(logGetAndroidUploadId(), 0, tag, msg, args);
    }

    public static void w(String tag, String msg) {
        Logger.w(tag, msg);
        Logger.f(logGetAndroidUploadId(), 3, tag, msg);
    }

    public static void w(String tag, String msg, Object... args) {
        Logger.w(tag, msg, args);
        Logger.f(logGetAndroidUploadId(), 3, tag, msg, args);
    }
}
