/*
 * Runnable that signals the end of record playback for one session. It calls
 * recordPlayCompleteListener with the session id only if the session's SessionInfo and that
 * listener both exist when this runs.
 */
package com.qihoo.videocloud.api;

class QHVCNetGodSees$QHVCNetGodSeesCallbackProxy$8 implements Runnable {
    final /* synthetic */ QHVCNetGodSees.QHVCNetGodSeesCallbackProxy this$0;
    final /* synthetic */ String val$session;

    QHVCNetGodSees$QHVCNetGodSeesCallbackProxy$8(QHVCNetGodSees.QHVCNetGodSeesCallbackProxy this$0, String str) {
        this.this$0 = this$0;
        this.val$session = str;
    }

    @Override
    public void run() {
        QHVCNetGodSees.SessionInfo sessionInfo = (QHVCNetGodSees.SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(this.val$session);
        if (sessionInfo != null && sessionInfo.recordPlayCompleteListener != null) {
            sessionInfo.recordPlayCompleteListener.onGodSeesRecordPlayComplete(this.val$session);
        }
    }
}
