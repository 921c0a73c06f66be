/*
 * Runnable that forwards a playback timestamp update for one session. When run, it looks up the
 * SessionInfo in sSessionInfoMap and passes the session and captured timestamp to
 * recordUpdateCurrentTimestampListener. It skips the callback if either is missing.
 */
package com.qihoo.videocloud.api;

class QHVCNetGodSees$QHVCNetGodSeesCallbackProxy$5 implements Runnable {
    final /* synthetic */ QHVCNetGodSees.QHVCNetGodSeesCallbackProxy this$0;
    final /* synthetic */ long val$timeStamp;
    final /* synthetic */ String val$session;

    /**
     * The arguments arrive as session, then timestamp.
     */
    QHVCNetGodSees$QHVCNetGodSeesCallbackProxy$5(QHVCNetGodSees.QHVCNetGodSeesCallbackProxy this$0, String str, long j) {
        this.this$0 = this$0;
        this.val$session = str;
        this.val$timeStamp = j;
    }

    @Override
    public void run() {
        QHVCNetGodSees.SessionInfo sessionInfo = (QHVCNetGodSees.SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(this.val$session);
        if (sessionInfo != null && sessionInfo.recordUpdateCurrentTimestampListener != null) {
            sessionInfo.recordUpdateCurrentTimestampListener.onGodSeesRecordUpdateCurrentTimestamp(this.val$session, this.val$timeStamp);
        }
    }
}
