/*
 * Zips the error-log directory held by ErrorLogHelper into a timestamped file ending in
 * _error.zip. The file goes to the external storage root when an sdcard exists, and to the cache
 * directory otherwise.
 */
package com.media.editor.helper;

import android.os.Environment;

import com.media.editor.util.DownloadUtil;
import com.media.editor.util.FileUtil;
import com.media.editor.util.TimeFormatUtil;

import common.logger.Logger2;

import java.io.File;

class ZipErrorLogRunnable implements Runnable {
    final ErrorLogHelper helper;

    ZipErrorLogRunnable(ErrorLogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        String destPath;

        // Nothing to zip for an empty log directory
        if (FileUtil.isEmpty(helper.logDir)) {
            return;
        }

        // Generate timestamp
        String timestamp = TimeFormatUtil.formatNowWithPattern("");

        // Determine output path based on sdcard availability
        if (FileUtil.existsSdcard()) {
            destPath = Environment.getExternalStorageDirectory() + File.separator + timestamp + "_error.zip";
        } else {
            destPath = FileUtil.getCacheDir("") + File.separator + timestamp + "_error.zip";
        }

        // Zip the error log folder
        try {
            // A zip failure is caught and printed, so the "zip over" log below is written whether
            // or not the archive was created.
            DownloadUtil.zipFolder(helper.logDir, destPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger2.e("LogErrorHelper", "zip over");
    }
}
