/*
 * Runnable that forwards a playback rate for one session. When run, it finds the SessionInfo in
 * sSessionInfoMap and passes the session and the captured double rate to
 * recordPlaybackRateListener, if both are present.
 */
package com.qihoo.videocloud.api;

class QHVCNetGodSees$QHVCNetGodSeesCallbackProxy$7 implements Runnable {
    final /* synthetic */ QHVCNetGodSees.QHVCNetGodSeesCallbackProxy this$0;
    final /* synthetic */ double val$playbackRate;
    final /* synthetic */ String val$session;

    QHVCNetGodSees$QHVCNetGodSeesCallbackProxy$7(QHVCNetGodSees.QHVCNetGodSeesCallbackProxy this$0, String str, double d) {
        this.this$0 = this$0;
        this.val$session = str;
        // The rate is passed on unchanged, with no range check.
        this.val$playbackRate = d;
    }

    @Override
    public void run() {
        QHVCNetGodSees.SessionInfo sessionInfo = (QHVCNetGodSees.SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(this.val$session);
        if (sessionInfo != null && sessionInfo.recordPlaybackRateListener != null) {
            sessionInfo.recordPlaybackRateListener.onGodSeesRecordPlaybackRate(this.val$session, this.val$playbackRate);
        }
    }
}
