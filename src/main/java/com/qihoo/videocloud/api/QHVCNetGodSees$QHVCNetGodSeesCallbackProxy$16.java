/*
 * Runnable that delivers a record background image for one session. When run, it looks up the
 * SessionInfo in sSessionInfoMap and passes the session, error code, image bytes and timeline
 * point to its recordBackgroundImageDataListener.
 */
package com.qihoo.videocloud.api;

class QHVCNetGodSees$QHVCNetGodSeesCallbackProxy$16 implements Runnable {
    final /* synthetic */ QHVCNetGodSees.QHVCNetGodSeesCallbackProxy this$0;
    final /* synthetic */ byte[] val$backgroundImageData;
    final /* synthetic */ int val$errCode;
    final /* synthetic */ String val$session;
    final /* synthetic */ long val$timelinePoint;

    /**
     * The arguments arrive as session, errCode, byte array, timeline point. The array reference is
     * stored as given, so the listener sees its contents as they are when this runs.
     */
    QHVCNetGodSees$QHVCNetGodSeesCallbackProxy$16(QHVCNetGodSees.QHVCNetGodSeesCallbackProxy this$0, String str, int i, byte[] bArr, long j) {
        this.this$0 = this$0;
        this.val$session = str;
        this.val$errCode = i;
        this.val$backgroundImageData = bArr;
        this.val$timelinePoint = j;
    }

    @Override
    public void run() {
        QHVCNetGodSees.SessionInfo sessionInfo = (QHVCNetGodSees.SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(this.val$session);
        // If there is no entry or no listener, the image data is dropped.
        if (sessionInfo != null && sessionInfo.recordBackgroundImageDataListener != null) {
            sessionInfo.recordBackgroundImageDataListener.onRecordBackgroundImageData(this.val$session, this.val$errCode, this.val$backgroundImageData, this.val$timelinePoint);
        }
    }
}
