/*
 * Schedules an APK install two seconds after the call by posting an InstallRunnable to
 * LibTaskController.
 */
package com.solradex.wukongtv.util.apk;

import android.content.Context;
import android.net.Uri;

import com.solradex.manager.LibTaskController;

import java.io.File;

public class ApkInstaller {

    public static final void installApkDelayed(Context context, Uri uri, File file) {
        LibTaskController.postDelayed(
                new InstallRunnable(context, file),
                2000L);
    }

}
