package com.media.editor.homepage.common;

import android.content.Context;

import com.media.editor.MediaApplication;
import com.media.editor.util.utils;

import java.io.File;

/**
 * Device values the online video player's local cache server (LocalServer) is started with.
 */
public class DeviceInfo {

    /** Folder where the local server caches played videos. */
    public static String getCachePath() {
        Context context = MediaApplication.getContext();
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "video_cache");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getDeviceId(Context context) {
        return utils.getDeviceId(context);
    }
}
