package com.media.editor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * The application: holds the process-wide context and the build flags.
 * <p>
 * The flags were read under many names; each flag has one member holding its value and the
 * other names delegate to it. The values are those of the normal domestic build.
 */
public class MediaApplication extends com.solradex.framework.enter.GPApplication {

    public static final int STATUS_IDLE = 0;

    private static MediaApplication instance;
    private static Context context;

    /** Current editing status, reset to {@link #STATUS_IDLE} when an edit is given up. */
    private static int status = STATUS_IDLE;
    /** Set once {@link #prepare()} has run the start-up work. */
    private static boolean initReady;
    /** The change-avatar page is offered once after binding a phone, until set again. */
    private static boolean showChangeAvatar = true;

    /** Analytics switched off (domestic build: reporting on). */
    private static boolean statDisabled = false;
    /** Overseas (Google Play) build, with the one-page home. */
    private static boolean overseas = false;
    /** Lite edition with fewer editor entries. */
    private static boolean liteMode = false;
    /** The editor draws the watermark. */
    private static boolean waterMarkEnabled = true;
    /** The editor bar offers the record button. */
    private static boolean recordEnabled = true;
    /** The VIP page skips its promotion dialog. */
    private static boolean promoDisabled = false;
    /** Filters unlock through the alternate (reward-ad) flavour's rules. */
    private static boolean alternateFlavor = false;
    /** Tablet layout. */
    private static boolean padMode = false;
    /** The subtitle editor keeps its child fragments between openings. */
    private static boolean reuseFragment = false;
    /** Build for the vivo store. */
    private static boolean vivoVersion = false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        // FileDownloadHelper's downloads need the served downloader set up once per process
        com.liulishuo.filedownloader.FileDownloader.setup(this);
        // the first start's time, which the first day's offers read (TimeFormatUtil.isInstalledToday)
        if ((long) com.media.editor.util.PreferenceUtil.getPreference(this, com.media.editor.util.PreferenceUtil.FIRST_INSTALL_TIME_KEY, 0L) == 0L) {
            com.media.editor.util.PreferenceUtil.putPreference(this, com.media.editor.util.PreferenceUtil.FIRST_INSTALL_TIME_KEY,
                    System.currentTimeMillis());
        }
    }

    public static MediaApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }


    /** Called first by the launch screens; after it they may go on ({@link #isInitReady()}). */
    public void prepare() {
        if (context == null) {
            context = getApplicationContext();
        }
        initReady = true;
    }

    public static boolean isInitReady() {
        return initReady;
    }

    public static void setStatus(int newStatus) {
        status = newStatus;
    }

    /** The version name from the package manager, or "" if it can't be read. */
    public String getVersionName() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppPackageName() {
        return context != null ? context.getPackageName() : MediaApplication.class.getPackage().getName();
    }

    public static String agW() {
        return getAppPackageName();
    }

    /** The app's external data folder ("…/Android/data/&lt;package&gt;"). */
    public static String getAppDataPath() {
        File files = context == null ? null : context.getExternalFilesDir(null);
        if (files != null && files.getParentFile() != null) {
            return files.getParentFile().getAbsolutePath();
        }
        return "/sdcard/Android/data/" + getAppPackageName();
    }

    public static boolean canShowChangeAvatar() {
        return showChangeAvatar;
    }

    public static void setShowChangeAvatar(boolean show) {
        showChangeAvatar = show;
    }

    // ---- analytics off ----

    public static boolean isStatDisabled() {
        return statDisabled;
    }

    public static boolean isStatisticsDisabled() {
        return isStatDisabled();
    }

    public static boolean isEventReportDisabled() {
        return isStatDisabled();
    }

    public static boolean isTrackingDisabled() {
        return isStatDisabled();
    }

    public static boolean agV() {
        return isStatDisabled();
    }


    public static boolean isAnalyticsDisabled() {
        return isStatDisabled();
    }












    public static boolean isStatsDisabled() {
        return isStatDisabled();
    }

    public static boolean isOfflineEdition() {
        return isStatDisabled();
    }

    /** The inverse: reporting is on. */
    public static boolean isReportEnabled() {
        return !isStatDisabled();
    }

    // ---- overseas build ----

    public static boolean isOverseas() {
        return overseas;
    }

    public static boolean isOsMode() {
        return isOverseas();
    }



    // ---- lite edition ----

    public static boolean isLiteMode() {
        return liteMode;
    }

    public static boolean isLiteVersion() {
        return isLiteMode();
    }

    // ---- editor features ----

    public static boolean isWaterMarkEnabled() {
        return waterMarkEnabled;
    }

    public static boolean isRecordEnabled() {
        return recordEnabled;
    }

    public static boolean isPromoDisabled() {
        return promoDisabled;
    }

    public static boolean isAlternateFlavor() {
        return alternateFlavor;
    }

    public static boolean isPadMode() {
        return padMode;
    }

    public static boolean isReuseFragment() {
        return reuseFragment;
    }

    public static boolean isVivoVersion() {
        return vivoVersion;
    }
}
