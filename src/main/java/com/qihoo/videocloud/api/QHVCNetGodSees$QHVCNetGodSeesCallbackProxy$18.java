/*
 * Runnable that reports the end of a record file download for one session. When run, it calls
 * downloadRecordFileListener.onRecordFileDownloadComplete with the error code and status. It then
 * removes the session from sSessionInfoMap.
 */
package com.qihoo.videocloud.api;

import com.qihoo.videocloud.godsees.QHVCNetGodSeesDownloadRecordFileStatus;

class QHVCNetGodSees$QHVCNetGodSeesCallbackProxy$18 implements Runnable {
    final /* synthetic */ QHVCNetGodSees.QHVCNetGodSeesCallbackProxy this$0;
    final /* synthetic */ int val$errCode;
    final /* synthetic */ QHVCNetGodSeesDownloadRecordFileStatus val$fileInfo;
    final /* synthetic */ String val$session;

    QHVCNetGodSees$QHVCNetGodSeesCallbackProxy$18(QHVCNetGodSees.QHVCNetGodSeesCallbackProxy this$0, String str, int i, QHVCNetGodSeesDownloadRecordFileStatus qHVCNetGodSeesDownloadRecordFileStatus) {
        this.this$0 = this$0;
        this.val$session = str;
        this.val$errCode = i;
        this.val$fileInfo = qHVCNetGodSeesDownloadRecordFileStatus;
    }

    @Override
    public void run() {
        QHVCNetGodSees.SessionInfo sessionInfo = (QHVCNetGodSees.SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(this.val$session);
        // Removal depends only on the entry existing, not on a listener being set. After removal,
        // any later runnable for this session finds no entry and does nothing.
        if (sessionInfo != null) {
            if (sessionInfo.downloadRecordFileListener != null) {
                sessionInfo.downloadRecordFileListener.onRecordFileDownloadComplete(this.val$session, this.val$errCode, this.val$fileInfo);
            }
            // Removal comes after the callback, so the listener runs while the session is still
            // registered.
            QHVCNetGodSees.sSessionInfoMap.remove(this.val$session);
        }
    }
}
