/*
 * Runnable that delivers an RTC session event for one session. When run, it looks up the session's
 * SessionInfo in the static sSessionInfoMap and passes the captured session and type to its
 * rtcSessionListener.
 */
package com.qihoo.videocloud.api;

class QHVCNetGodSees$QHVCNetGodSeesCallbackProxy$13 implements Runnable {
    final /* synthetic */ QHVCNetGodSees.QHVCNetGodSeesCallbackProxy this$0;
    final /* synthetic */ String val$session;
    final /* synthetic */ int val$type;

    QHVCNetGodSees$QHVCNetGodSeesCallbackProxy$13(QHVCNetGodSees.QHVCNetGodSeesCallbackProxy this$0, String str, int i) {
        this.this$0 = this$0;
        this.val$session = str;
        this.val$type = i;
    }

    @Override
    public void run() {
        QHVCNetGodSees.SessionInfo sessionInfo = (QHVCNetGodSees.SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(this.val$session);
        // The lookup happens when the runnable executes, not when it is built, so a map entry or
        // listener that is gone by then makes this a silent no-op.
        if (sessionInfo != null && sessionInfo.rtcSessionListener != null) {
            sessionInfo.rtcSessionListener.onGodSeesRtcSession(this.val$session, this.val$type);
        }
    }
}
