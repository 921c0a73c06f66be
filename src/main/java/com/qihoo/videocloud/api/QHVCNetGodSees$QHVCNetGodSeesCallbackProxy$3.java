/*
 * Runnable that delivers a record timeline, together with its record type, for one session. It
 * copies each QHVCNetGodSeesRecordTimeline into a new QHVCGodSeesRecordTimeline (start, duration,
 * user flag, background image number and id). It then calls recordTimelineByTypeListener with the
 * copied array and one record type.
 */
package com.qihoo.videocloud.api;

import com.qihoo.videocloud.godsees.QHVCGodSeesRecordTimeline;
import com.qihoo.videocloud.godsees.QHVCNetGodSeesRecordTimeline;

class QHVCNetGodSees$QHVCNetGodSeesCallbackProxy$3 implements Runnable {
    final /* synthetic */ QHVCNetGodSees.QHVCNetGodSeesCallbackProxy this$0;
    final /* synthetic */ QHVCNetGodSeesRecordTimeline[] val$data;
    final /* synthetic */ String val$session;

    QHVCNetGodSees$QHVCNetGodSeesCallbackProxy$3(QHVCNetGodSees.QHVCNetGodSeesCallbackProxy this$0, String str, QHVCNetGodSeesRecordTimeline[] qHVCNetGodSeesRecordTimelineArr) {
        this.this$0 = this$0;
        this.val$session = str;
        this.val$data = qHVCNetGodSeesRecordTimelineArr;
    }

    @Override
    public void run() {
        QHVCNetGodSees.SessionInfo sessionInfo = (QHVCNetGodSees.SessionInfo) QHVCNetGodSees.sSessionInfoMap.get(this.val$session);
        if (sessionInfo != null && sessionInfo.recordTimelineByTypeListener != null) {
            // A null or empty input leaves qhvcData null and recordType 0, and the listener is
            // still called with those values.
            QHVCGodSeesRecordTimeline[] qhvcData = null;
            int recordType = 0;
            if (this.val$data != null && this.val$data.length > 0) {
                qhvcData = new QHVCGodSeesRecordTimeline[this.val$data.length];
                int i = 0;
                while (i < this.val$data.length) {
                    qhvcData[i] = new QHVCGodSeesRecordTimeline();
                    qhvcData[i].setStartMS(this.val$data[i].getStartMS());
                    qhvcData[i].setDurationMS(this.val$data[i].getDurationMS());
                    qhvcData[i].setUserFlag(this.val$data[i].getUserFlag());
                    qhvcData[i].setBackgroundImageNum(this.val$data[i].getBackgroundImageNum());
                    qhvcData[i].setBackgroundImageId(this.val$data[i].getBackgroundImageId());
                    // recordType is overwritten on each pass, so the value passed on is the last
                    // element's type. For example, inputs typed 1, 1, 2 give recordType 2.
                    recordType = this.val$data[i].getRecordType();
                    i++;
                }
            }
            sessionInfo.recordTimelineByTypeListener.onGodSeesRecordTimeline(this.val$session, qhvcData, recordType);
        }
    }
}
