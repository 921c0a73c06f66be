/*
 * Performs one upload round while holding the ProcessLock named report; if tryLock fails, the
 * round is skipped. It first records the attempt time in memory and in the tick file that
 * ReportTimer reads. Then, if the network is available or a forced upload is pending, it syncs
 * pending preferences, flushes the store and uploads everything, retrying while data remains.
 */
package com.qihoo.qpush.report.schedule;

import com.qihoo.qpush.report.network.Uploader;
import com.qihoo.qpush.report.store.StatFacade;
import com.qihoo.qpush.report.util.CommonUtil;
import com.qihoo.qpush.report.util.ProcessLock;
import com.qihoo.qpush.report.util.GlobalConfig;
import com.qihoo.qpush.report.util.FileUtil2;
import com.qihoo.qpush.report.util.PreferenceUtil;

class UploadTask implements Runnable {
    final ReportTimer timer;

    UploadTask(ReportTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        ProcessLock lock = null;
        try {
            lock = ProcessLock.create(this.timer.appContext, "report");
            if (lock.tryLock()) {
                CommonUtil.log("Timer", "upload");
                // The time is recorded before uploading, so even a failed upload delays the next
                // tick by a full interval.
                this.timer.lastTickTime = System.currentTimeMillis();
                CommonUtil.log("Timer", "update lastTickTime:" + this.timer.lastTickTime);
                FileUtil2.writeFile(GlobalConfig.getLockFilePath(this.timer.appContext, "tick"), String.valueOf(this.timer.lastTickTime));
                try {
                    if (CommonUtil.isNetworkAvailable(this.timer.appContext) || this.timer.forceUpload) {
                        PreferenceUtil.syncPending(this.timer.appContext);
                        StatFacade.flush(this.timer.appContext);
                        Uploader.uploadAll();
                        // Extra rounds run only while data is still pending and the network is up,
                        // and the timer's retryCount caps them at 3.
                        while (this.timer.retryCount < 3 && PreferenceUtil.hasPending(this.timer.appContext) && CommonUtil.isNetworkAvailable(this.timer.appContext)) {
                            this.timer.retryCount++;
                            PreferenceUtil.syncPending(this.timer.appContext);
                            StatFacade.flush(this.timer.appContext);
                            Uploader.uploadAll();
                        }
                    }
                } catch (Throwable t) {
                    CommonUtil.logException("Timer", "", t);
                } finally {
                    // Cleared even when the upload throws, so the network check is skipped on one
                    // attempt only.
                    this.timer.forceUpload = false;
                }
            } else {
                CommonUtil.log("Timer", "locked");
            }
        } catch (Throwable t3) {
            CommonUtil.logException("Timer", "", t3);
        } finally {
            // Unlock and close errors are swallowed so this cleanup cannot throw.
            if (lock != null) {
                try {
                    lock.unlock();
                    lock.close();
                } catch (Throwable th4) {
                }
            }
        }
    }
}
