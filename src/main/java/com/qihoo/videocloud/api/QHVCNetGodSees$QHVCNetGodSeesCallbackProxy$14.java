/*
 * Runnable that reports a device-stop request for one session. When run, it finds the session's
 * SessionInfo in sSessionInfoMap and forwards the captured session, code and message to its
 * userRequestDeviceStopListener.
 */
package com.qihoo.videocloud.api;

class QHVCNetGodSees$QHVCNetGodSeesCallbackProxy$14 implements Runnable {
    final /* synthetic */ QHVCNetGodSees.QHVCNetGodSeesCallbackProxy this$0;
    final /* synthetic */ int val$code;
    final /* synthetic */ String val$msg;
    final /* synthetic */ String val$session;

    /**
     * The arguments arrive as session, code, message, in that order.
     */
    QHVCNetGodSees$QHVCNetGodSeesCallbackProxy$14(QHVCNetGodSees.QHVCNetGodSeesCallbackProxy this$0, String str, int i, String str2) {
        this.this$0 = this$0;
        this.val$session = str;
        this.val$code = i;
        this.val$msg = str2;
    }

    @Override
    public void run() {
        QHVCNetGodSees.SessionInfo sessionInfo = (QHVCNetGodSees.SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(this.val$session);
        // The session may have no entry or no listener registered when this runs; either case
        // skips the callback without error.
        if (sessionInfo != null && sessionInfo.userRequestDeviceStopListener != null) {
            sessionInfo.userRequestDeviceStopListener.onUserRequestDeviceStop(this.val$session, this.val$code, this.val$msg);
        }
    }
}
