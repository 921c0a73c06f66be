/*
 * Runnable that forwards a pause response for record playback. It looks up the session's
 * SessionInfo in sSessionInfoMap and calls recordPauseRespondListener with the session id if both
 * exist when this runs.
 */
package com.qihoo.videocloud.api;

class QHVCNetGodSees$QHVCNetGodSeesCallbackProxy$9 implements Runnable {
    final /* synthetic */ QHVCNetGodSees.QHVCNetGodSeesCallbackProxy this$0;
    final /* synthetic */ String val$session;

    QHVCNetGodSees$QHVCNetGodSeesCallbackProxy$9(QHVCNetGodSees.QHVCNetGodSeesCallbackProxy this$0, String str) {
        this.this$0 = this$0;
        this.val$session = str;
    }

    @Override
    public void run() {
        QHVCNetGodSees.SessionInfo sessionInfo = (QHVCNetGodSees.SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(this.val$session);
        if (sessionInfo != null && sessionInfo.recordPauseRespondListener != null) {
            sessionInfo.recordPauseRespondListener.onGodSeesRecordPause(this.val$session);
        }
    }
}
