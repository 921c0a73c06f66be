/*
 * Runnable that delivers a per-day record timeline for one session. It turns each
 * QHVCNetGodSeesRecordTimeline into a QHVCGodSeesRecordTimelineDay built from its time point and
 * user flag, and logs each one. It then calls recordTimelineByDayListener with the new array and
 * one record type.
 */
package com.qihoo.videocloud.api;

import com.qihoo.videocloud.godsees.QHVCGodSeesRecordTimelineDay;
import com.qihoo.videocloud.godsees.QHVCNetGodSeesRecordTimeline;
import com.qihoo.videocloud.utils.NetLogger;

class QHVCNetGodSees$QHVCNetGodSeesCallbackProxy$4 implements Runnable {
    final /* synthetic */ QHVCNetGodSees.QHVCNetGodSeesCallbackProxy this$0;
    final /* synthetic */ QHVCNetGodSeesRecordTimeline[] val$data;
    final /* synthetic */ String val$session;

    QHVCNetGodSees$QHVCNetGodSeesCallbackProxy$4(QHVCNetGodSees.QHVCNetGodSeesCallbackProxy this$0, String str, QHVCNetGodSeesRecordTimeline[] qHVCNetGodSeesRecordTimelineArr) {
        this.this$0 = this$0;
        this.val$session = str;
        this.val$data = qHVCNetGodSeesRecordTimelineArr;
    }

    @Override
    public void run() {
        QHVCNetGodSees.SessionInfo sessionInfo = (QHVCNetGodSees.SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(this.val$session);
        if (sessionInfo != null && sessionInfo.recordTimelineByDayListener != null) {
            // A null or empty input leaves qhvcData null and recordType 0, and the listener is
            // still called with those values.
            QHVCGodSeesRecordTimelineDay[] qhvcData = null;
            int recordType = 0;
            if (this.val$data != null && this.val$data.length > 0) {
                qhvcData = new QHVCGodSeesRecordTimelineDay[this.val$data.length];
                for (int i = 0; i < this.val$data.length; i++) {
                    QHVCNetGodSeesRecordTimeline timeline = this.val$data[i];
                    qhvcData[i] = new QHVCGodSeesRecordTimelineDay(timeline.getTimePoint(), timeline.getUserFlag());
                    // Each element overwrites recordType, so the last element's type wins. With
                    // three entries typed 0, 0, 1, the listener receives 1.
                    recordType = timeline.getRecordType();
                    // One log line is written per element, so a long timeline produces that many
                    // log lines on the thread that runs this.
                    NetLogger.i("QHVCNetGodSees", "onRecordMultiTypeDay sessionId = " + this.val$session + " timeline i = " + i + qhvcData[i].toString());
                }
            }
            sessionInfo.recordTimelineByDayListener.onGodSeesRecordTimeline(this.val$session, qhvcData, recordType);
        }
    }
}
