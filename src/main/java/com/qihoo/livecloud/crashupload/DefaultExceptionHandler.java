/*
 * Captures uncaught Java exceptions and native crashes, then sends the resulting files to a remote
 * upload service. init reads the cloud-control switches. If Java upload is on, it installs this
 * singleton as the default uncaught-exception handler. If native upload is on, it gives the crash
 * directory to QHVCNativeCrashHandler. On a crash, uncaughtException writes a text report, zips
 * it, deletes the text and uploads the zip. These steps pass mCrashTime, mCrashFileName and
 * mCrashZipFileName from one to the next, so their order is fixed. uploadCrashZipFile later
 * re-sends any .zip or .dmp files left in the crash directory.
 */
package com.qihoo.livecloud.crashupload;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.qihoo.livecloud.sdk.QHVCSdk;
import com.qihoo.livecloud.sdk.QHVCSdkConfig;
import com.qihoo.livecloud.tools.CloudControlManager;
import com.qihoo.livecloud.tools.CloudControlTrans;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.MD5;
import com.qihoo.livecloud.tools.ModuleVersion;
import com.qihoo.livecloud.tools.NetUtil;
import com.qihoo.livecloud.tools.Stats;
import com.qihoo.livecloud.upload.LiveCloudUploadConfig;
import com.qihoo.livecloud.upload.OnUploadListener;
import com.qihoo.livecloud.upload.config.SDKUploadControl;
import com.qihoo.livecloud.upload.core.LiveCloudUploadManager;
import com.qihoo.livecloud.upload.utils.UploadError;
import com.qihoo.livecloud.upload.utils.UploadUtil;
import com.qihoo.livecloud.utils.FileUtils;
import com.qihoo.livecloud.utils.ZipUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipOutputStream;

public class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "LiveCloud_crashUpload";
    private Context mContext;
    private QHVCSdkConfig mConfig;
    private final String FILE_NAME = "QHVCSDK_crash-";
    private final String FILE_NAME_SUFFIX = ".txt";
    /**
     * Default location under external storage; init replaces it with the app-private files
     * directory before anything is written.
     */
    String mPath = Environment.getExternalStorageDirectory().getPath() + "/Crash/log/";

    /**
     * Handler that was installed before this one, kept so each crash is still forwarded to it
     * after the upload attempt.
     */
    private Thread.UncaughtExceptionHandler mDefaultCrashHandler;
    private String mCrashFileName;
    private String mCrashZipFileName;

    /**
     * Both switches stay false until init runs with a non-null context, so neither Java nor native
     * capture is active before that.
     */
    private boolean openJavaCrashUpload = false;
    private boolean openNativeCrashUpload = false;

    /**
     * Timestamp in yyyyMMdd-HHmmss form, set by dumpExceptionToSDCard and reused by zipCrashFile
     * so the report and its zip share the same time.
     */
    private String mCrashTime;

    private static final String CRASH_BUSINESS_SUBID = "crashReport";
    /**
     * Stat type code passed with CRASH_BUSINESS_SUBID when a successful upload is reported in
     * crashUploadDot.
     */
    private static final int CRASH_REPORT_ST = 408;

    // 单例
    private DefaultExceptionHandler() {

    }

    /**
     * The JVM creates instance on the first getInstance call, and class initialisation makes that
     * creation happen only once across threads.
     */
    private static class DefaultExceptionHandlerHolder {
        private static DefaultExceptionHandler instance = new DefaultExceptionHandler();
    }

    public static DefaultExceptionHandler getInstance() {
        return DefaultExceptionHandlerHolder.instance;
    }

    /**
     * A switch turns on only when its field equals 1; any other value turns it off, even if an
     * earlier call turned it on.
     */
    private void initCrashReportCloudControl(Context context) {
        CloudControlTrans cloudControlTrans = CloudControlTrans.fromJsonString(CloudControlManager
                .getInstance().getConfigJson(context));
        if (cloudControlTrans.upload_java_crash == 1) {
            openJavaCrashUpload = true;
        } else {
            openJavaCrashUpload = false;
        }
        if (cloudControlTrans.upload_c_crash == 1) {
            openNativeCrashUpload = true;
        } else {
            openNativeCrashUpload = false;
        }
    }

    public void init(Context context) {
        Logger.i(TAG, "LiveCloud_crashUpload,DefaultExceptionHandler init..");
        if (context == null) {
            Logger.e(TAG, "LiveCloud_crashUpload, error!! context is null, initialize failed!");
        } else {
            // The switches are read before mContext and mPath are assigned, and mPath is set
            // before createRootPath and the native init, so native dumps land in the files
            // directory.
            initCrashReportCloudControl(context);
            this.mContext = context.getApplicationContext();
            this.mPath = context.getFilesDir().getAbsolutePath() + "/Crash/log/";
            if (openJavaCrashUpload) {
                // Saved before replacing it so uncaughtException can chain to the previous
                // handler.
                this.mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(this);
                mConfig = QHVCSdk.getInstance().getConfig();
            } else {
                Logger.w(TAG, "LiveCloud_crashUpload, warning, upload_java_crash is closed! ");
            }
            if (openNativeCrashUpload) {
                createRootPath();
                QHVCNativeCrashHandler.getInstance().init(mPath);
            }
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        e.printStackTrace();
        // The order is fixed: zipping needs mCrashFileName and mCrashTime from the dump, and the
        // text file is deleted only after it has been zipped.
        dumpExceptionToSDCard(e);
        zipCrashFile();
        deleteCrashFile();
        doUpload(new File(mCrashZipFileName));
        if (this.mDefaultCrashHandler != null) {
            mDefaultCrashHandler.uncaughtException(t, e);
        }
        // Runs only after the previous handler returns, and clears the process-wide default
        // handler.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    public void uploadCrashZipFile() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Waits 60 000 ms (one minute) before scanning the directory.
                    sleep(1 * 60 * 1000);
                    if (TextUtils.isEmpty(mPath)) {
                        Logger.i(TAG, "LiveCloud_crashUpload, warning, mPath is null! ");
                        return;
                    }
                    File pathFile = new File(mPath);
                    if (pathFile.exists()) {
                        File[] dumpFiles = pathFile.listFiles();
                        for (File file : dumpFiles) {
                            // Only zipped Java reports and .dmp files are sent, and loose .txt
                            // reports are ignored. A successful upload deletes the file, so failed
                            // files stay for the next call.
                            if (!file.isDirectory() && isCrashFile(file.getName())) {
                                doUpload(file);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e(TAG, e.getMessage());
                }
            }
        }.start();
    }

    private void createRootPath() {
        if (!TextUtils.isEmpty(mPath)) {
            try {
                File file = new File(mPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
            } catch (Exception e) {
                Logger.e(TAG, e.getMessage());
                e.printStackTrace();
            }
        }
    }

    final boolean isCrashFile(String fileName) {
        // For example, "x.dmp" and "x.zip" give true, while "QHVCSDK_crash-<time>.txt" and an
        // empty name give false.
        return !TextUtils.isEmpty(fileName) && (fileName.endsWith(".zip") || fileName.endsWith(".dmp"));
    }

    /**
     * Chooses form or block upload by file size, builds the upload metadata from the SDK config,
     * and uploads with a listener. On success, the listener reports a stat and deletes the local
     * file.
     */
    final void doUpload(File file) {
        if (file == null) {
            Logger.w(TAG, TAG + ", " + " doUpload.. crash file is null!");
            return;
        }
        // Files of 0 or 1 byte, including a missing file whose length is 0, are skipped.
        if (file.length() <= 1) {
            Logger.w(TAG, TAG + ", " + " doUpload.. crash file: " + file.getName() + ", file size is 0!");
            return;
        }
        Logger.i(TAG, TAG + ", " + " doUpload.. crash file: " + file.getName());

        int queueNum = 0;
        String config = CloudControlManager.getInstance().getConfigJson();
        SDKUploadControl sdkUploadControl = SDKUploadControl.fromJsonString(config);
        // The threshold is multiplied by 1000. For example, a threshold of 500 sends files over
        // 500 000 bytes with a block token split into getQueueNum queues. Smaller files, or a
        // queue count of 0, get a form token.
        if (file.length() > sdkUploadControl.getFileSizeThreshhold() * 1000) {
            queueNum = sdkUploadControl.getQueueNum();
        }

        String token = null;
        if (queueNum == 0) {
            token = UploadUtil.getFormToken(file, "android-crash-report", Stats.getak(), Stats.getsk());
        } else {
            token = UploadUtil.getBlockToken(file, "android-crash-report", queueNum, Stats.getak(), Stats.getsk());
        }

        // 获取离线文件上传实例
        LiveCloudUploadManager uploadManager = new LiveCloudUploadManager("up-beijing.oss.yunpan.360.cn");
        // 创建配置文件对象
        QHVCSdkConfig sdkConfig = QHVCSdk.getInstance().getConfig();
        // seq is the MD5 of the current millisecond time joined with a random int. It identifies
        // this upload and is later used as the stat sid.
        String seq = MD5.encryptMD5(String.valueOf(System.currentTimeMillis()) + String.valueOf((new Random()).nextInt()));
        String network = NetUtil.getNetworkTypeName(mContext);
        final String fileName = file.getName();
        String machine = sdkConfig != null ? sdkConfig.getMachineId() : null;
        // An absent or empty machine id is sent as "default".
        machine = TextUtils.isEmpty(machine) ? "default" : machine;

        String userId = "";
        String appVer = "0.0.0.0";
        if (null != sdkConfig) {
            userId = sdkConfig.getUserId();
            appVer = sdkConfig.getAppVersion();
        }
        final LiveCloudUploadConfig uploadConfig = new LiveCloudUploadConfig(userId, seq,
                "QHVCExceptionGatherChannel", appVer, network, fileName, machine);

        // 上传
        final String finalSeq = seq;
        uploadManager.uploadFile(file, token, uploadConfig, new OnUploadListener() {
            @Override
            public void onBlockProgress(int blockIndex, int accumulation) {
            }

            @Override
            public void onProgress(long details, long summary) {

            }

            @Override
            public void onSuccess(String result) {
                Logger.i(TAG, TAG + ", " + "upload crash file success, result: " + result);
                crashUploadDot(finalSeq, fileName);
                // Deleting after success keeps uploadCrashZipFile from sending the same file
                // again. onFailed leaves the file in place.
                FileUtils.deleteFile(file.getAbsolutePath());
            }

            @Override
            public void onFailed(UploadError error) {
                Logger.i(TAG, TAG + ", " + "upload crash file failed, errCode: "
                        + error.getErrCode() + ", errMsg: " + error.getErrMsg());
            }
        });
    }

    private void dumpExceptionToSDCard(Throwable e) {
        String sdcardState = Environment.getExternalStorageState();
        // The report is written only while external storage is mounted, even though mPath may
        // point to internal storage after init.
        if (!sdcardState.equals(Environment.MEDIA_MOUNTED)) {
            Logger.w(TAG, "sdcard unmounted,skip dump exception");
            return;
        }

        createRootPath();

        long current = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss");
        String time = sdf.format(new Date(current));
        mCrashTime = time;
        // For example, a crash time <time> gives mPath + "QHVCSDK_crash-<time>.txt".
        mCrashFileName = mPath + FILE_NAME + time + FILE_NAME_SUFFIX;
        File file = new File(mCrashFileName);

        try {
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            pw.println(time);
            dumpPhoneInfo(pw);
            pw.println();
            e.printStackTrace(pw);
            pw.close();
        } catch (Exception ex) {
            Logger.e(TAG, "dump crash info failed");
        }
    }

    /**
     * Needs mContext, which only init assigns. Writes package, app version as
     * versionName_versionCode, OS release_SDK level, vendor, model and CPU ABIs.
     */
    private void dumpPhoneInfo(PrintWriter pw) throws PackageManager.NameNotFoundException {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
        pw.print("PackageName: ");
        pw.println(mContext.getPackageName());
        pw.print("App Version: ");
        pw.print(pi.versionName);
        pw.print("_");
        pw.println(pi.versionCode);

        //Android Version
        pw.print("OS Version: ");
        pw.print(Build.VERSION.RELEASE);
        pw.print("_");
        pw.println(Build.VERSION.SDK_INT);

        //Vendor
        pw.print("Vendor: ");
        pw.println(Build.MANUFACTURER);
        //Device Model
        pw.print("Model: ");
        pw.println(Build.MODEL);

        //Android CPU ABI
        pw.print("CPU ABI: ");
        // Build.SUPPORTED_ABIS exists from API 21 (Lollipop). Older devices report the single
        // Build.CPU_ABI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final String[] ABIS = Build.SUPPORTED_ABIS;
            for (String arch : ABIS) {
                pw.print(arch + "  ");
            }
            pw.println();
        } else {
            pw.println(Build.CPU_ABI);
        }
    }

    /**
     * Reports a successful crash upload as a common stat. The map holds the uploaded file name
     * plus each module version that is non-empty, keyed by sid (the upload seq).
     */
    final void crashUploadDot(String sid, String crashZip) {
        Map<String, String> info = new HashMap<String, String>();
        info.put("crash_zip", crashZip);

        if (!TextUtils.isEmpty(ModuleVersion.getToolsVersion())) {
            info.put("common_ver", ModuleVersion.getToolsVersion());
        }
        if (!TextUtils.isEmpty(ModuleVersion.getPlayerVersion())) {
            info.put("player_ver", ModuleVersion.getPlayerVersion());
        }
        if (!TextUtils.isEmpty(ModuleVersion.getRecorderVersion())) {
            info.put("recorder_ver", ModuleVersion.getRecorderVersion());
        }
        if (!TextUtils.isEmpty(ModuleVersion.getHostinVersion())) {
            info.put("hostin_ver", ModuleVersion.getHostinVersion());
        }
        if (!TextUtils.isEmpty(ModuleVersion.getInteractVersion())) {
            info.put("interact_ver", ModuleVersion.getInteractVersion());
        }
        if (!TextUtils.isEmpty(ModuleVersion.getLocalServerVersion())) {
            info.put("localserver_ver", ModuleVersion.getLocalServerVersion());
        }
        if (!TextUtils.isEmpty(ModuleVersion.getScreenCastVersion())) {
            info.put("screencast_ver", ModuleVersion.getScreenCastVersion());
        }
        if (!TextUtils.isEmpty(ModuleVersion.getVideoEditorVersion())) {
            info.put("videoeditor_ver", ModuleVersion.getVideoEditorVersion());
        }
        Stats.notifyCommonStat(sid, CRASH_BUSINESS_SUBID, CRASH_REPORT_ST, 3, info);
    }

    /**
     * Removes the plain-text report once zipCrashFile has copied it into the zip.
     */
    private void deleteCrashFile() {
        FileUtils.deleteFile(mCrashFileName);
    }

    private void zipCrashFile() {
        if (null != mConfig) {
            String userId = mConfig.getUserId();
            userId = TextUtils.isEmpty(userId) ? "non" : userId;

            // For example, businessId B, appVersion 1.0, machineId M, an empty userId and time T
            // give mPath + "B-1.0-M-non-T.zip".
            mCrashZipFileName = String.format(mPath + "%s-%s-%s-%s-%s.zip",
                    mConfig.getBusinessId(),
                    mConfig.getAppVersion(),
                    mConfig.getMachineId(),
                    userId, mCrashTime);
        } else {
            mCrashZipFileName = String.format(mPath + "%s-%s-%s-%s-%s.zip",
                    "non",
                    "0.0.0.0",
                    "non",
                    "non", mCrashTime);
        }

        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(mCrashZipFileName),
                    1024 * 1024));
            File crashFile = new File(mCrashFileName);
            // The zip holds the single text report, added with an empty base path.
            ZipUtils.zipFile(crashFile, zos, "");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally completes the zip stream even when zipping fails, so no file
            // handle is left open.
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Logger.i(TAG, TAG + ", " + "zipCrashFile, path = " + mCrashZipFileName);
    }
}
