/*
 * Runnable that reports download progress of a record file for one session. When run, it finds the
 * SessionInfo in sSessionInfoMap and hands the captured status object to
 * downloadRecordFileListener.onRecordFileDownloadProgress.
 */
package com.qihoo.videocloud.api;

import com.qihoo.videocloud.godsees.QHVCNetGodSeesDownloadRecordFileStatus;

class QHVCNetGodSees$QHVCNetGodSeesCallbackProxy$17 implements Runnable {
    final /* synthetic */ QHVCNetGodSees.QHVCNetGodSeesCallbackProxy this$0;
    final /* synthetic */ QHVCNetGodSeesDownloadRecordFileStatus val$fileInfo;
    final /* synthetic */ String val$session;

    QHVCNetGodSees$QHVCNetGodSeesCallbackProxy$17(QHVCNetGodSees.QHVCNetGodSeesCallbackProxy this$0, String str, QHVCNetGodSeesDownloadRecordFileStatus qHVCNetGodSeesDownloadRecordFileStatus) {
        this.this$0 = this$0;
        this.val$session = str;
        this.val$fileInfo = qHVCNetGodSeesDownloadRecordFileStatus;
    }

    @Override
    public void run() {
        QHVCNetGodSees.SessionInfo sessionInfo = (QHVCNetGodSees.SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(this.val$session);
        // Unlike the completion runnable, this one leaves the map entry in place, so later
        // progress and completion events for the same session can still find it.
        if (sessionInfo != null && sessionInfo.downloadRecordFileListener != null) {
            sessionInfo.downloadRecordFileListener.onRecordFileDownloadProgress(this.val$session, this.val$fileInfo);
        }
    }
}
