/*
 * Runnable that reports completion of a record file delete for one session. It looks up the
 * SessionInfo and passes the session and error code to its recordDeleteListener, if both exist
 * when this runs.
 */
package com.qihoo.videocloud.api;

class QHVCNetGodSees$QHVCNetGodSeesCallbackProxy$19 implements Runnable {
    final /* synthetic */ QHVCNetGodSees.QHVCNetGodSeesCallbackProxy this$0;
    final /* synthetic */ int val$errCode;
    final /* synthetic */ String val$session;

    QHVCNetGodSees$QHVCNetGodSeesCallbackProxy$19(QHVCNetGodSees.QHVCNetGodSeesCallbackProxy this$0, String str, int i) {
        this.this$0 = this$0;
        this.val$session = str;
        this.val$errCode = i;
    }

    @Override
    public void run() {
        QHVCNetGodSees.SessionInfo sessionInfo = (QHVCNetGodSees.SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(this.val$session);
        if (sessionInfo != null && sessionInfo.recordDeleteListener != null) {
            sessionInfo.recordDeleteListener.onRecordFileDeleteComplete(this.val$session, this.val$errCode);
        }
    }
}
