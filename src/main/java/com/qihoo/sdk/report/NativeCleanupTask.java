package com.qihoo.sdk.report;

import android.content.Context;

/**
 * Uploads a native crash dump left by an earlier run (the upload deletes it once sent).
 */
final class NativeCleanupTask extends BackgroundTask {

    final Context context;

    NativeCleanupTask(Context context) {
        super(true);
        this.context = context;
    }

    @Override
    public void runTask() throws Throwable {
        NativeModule.uploadNativeCrash(context);
    }
}
