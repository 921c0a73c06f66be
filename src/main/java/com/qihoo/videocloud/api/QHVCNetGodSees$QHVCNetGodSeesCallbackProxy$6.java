/*
 * Runnable that signals a finished seek for one session. It calls seekCompleteListener with the
 * session id only if the session's SessionInfo is still in sSessionInfoMap and has that listener
 * when this runs.
 */
package com.qihoo.videocloud.api;

class QHVCNetGodSees$QHVCNetGodSeesCallbackProxy$6 implements Runnable {
    final /* synthetic */ QHVCNetGodSees.QHVCNetGodSeesCallbackProxy this$0;
    final /* synthetic */ String val$session;

    QHVCNetGodSees$QHVCNetGodSeesCallbackProxy$6(QHVCNetGodSees.QHVCNetGodSeesCallbackProxy this$0, String str) {
        this.this$0 = this$0;
        this.val$session = str;
    }

    @Override
    public void run() {
        QHVCNetGodSees.SessionInfo sessionInfo = (QHVCNetGodSees.SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(this.val$session);
        if (sessionInfo != null && sessionInfo.seekCompleteListener != null) {
            sessionInfo.seekCompleteListener.onGodSeesSeekComplete(this.val$session);
        }
    }
}
