/*
 * Runnable that delivers a record timeline for one session. When run, it looks up the SessionInfo
 * in sSessionInfoMap and passes the captured QHVCNetGodSeesRecordTimeline array unchanged to
 * recordTimelineListener.
 */
package com.qihoo.videocloud.api;

import com.qihoo.videocloud.godsees.QHVCNetGodSeesRecordTimeline;

class QHVCNetGodSees$QHVCNetGodSeesCallbackProxy$2 implements Runnable {
    final /* synthetic */ QHVCNetGodSees.QHVCNetGodSeesCallbackProxy this$0;
    final /* synthetic */ QHVCNetGodSeesRecordTimeline[] val$data;
    final /* synthetic */ String val$session;

    QHVCNetGodSees$QHVCNetGodSeesCallbackProxy$2(QHVCNetGodSees.QHVCNetGodSeesCallbackProxy this$0, String str, QHVCNetGodSeesRecordTimeline[] qHVCNetGodSeesRecordTimelineArr) {
        this.this$0 = this$0;
        this.val$session = str;
        this.val$data = qHVCNetGodSeesRecordTimelineArr;
    }

    @Override
    public void run() {
        QHVCNetGodSees.SessionInfo sessionInfo = (QHVCNetGodSees.SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(this.val$session);
        // The array is forwarded as is, with no null or length check, so the listener must handle
        // a null or empty array itself.
        if (sessionInfo != null && sessionInfo.recordTimelineListener != null) {
            sessionInfo.recordTimelineListener.onGodSeesRecordTimeline(this.val$session, this.val$data);
        }
    }
}
