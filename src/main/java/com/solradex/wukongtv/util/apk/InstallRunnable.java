/*
 * Wraps one install request so it can be posted for later; run passes the stored context and APK
 * file to AppUtils.installApk.
 */
package com.solradex.wukongtv.util.apk;

import android.content.Context;

import com.allenliu.versionchecklib.utils.AppUtils;

import java.io.File;

final class InstallRunnable
        implements Runnable {

    final Context context;
    final File file;

    InstallRunnable(Context context, File file) {
        this.context = context;
        this.file = file;
    }

    @Override
    public void run() {
        AppUtils.installApk(context, file);
    }
}
