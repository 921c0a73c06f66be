/*
 * Adds one video-composed report to VideoReportCache when run, keyed by createTime as a string,
 * and starts the cache timer. It repeats the steps of VideoComposedReportHelper.saveReport, but is
 * posted through MainThreadHandler by cacheReportOnFailure.
 */
package com.media.editor.material.helper;

import com.media.editor.material.bean.VideoComposedReportBean;

class SaveReportRunnable implements Runnable {
    final VideoComposedReportHelper helper;
    final long createTime;
    final String mid;
    final String qid;
    final String type;
    final String templateId;

    SaveReportRunnable(VideoComposedReportHelper videoComposedReportHelper, long createTime, String mid, String qid, String type, String templateId) {
        this.helper = videoComposedReportHelper;
        this.createTime = createTime;
        this.mid = mid;
        this.qid = qid;
        this.type = type;
        this.templateId = templateId;
    }

    @Override
    public void run() {
        // Entries are deduplicated by key: with createTime 42 the key is "42", and a second run
        // for 42 changes nothing and does not restart the timer.
        if (!VideoReportCache.getInstance().has(this.createTime + "")) {
            VideoComposedReportBean videoComposedReportBean = new VideoComposedReportBean();
            videoComposedReportBean.setMid(this.mid);
            videoComposedReportBean.setQid(this.qid);
            videoComposedReportBean.setType(this.type);
            videoComposedReportBean.setTemplateId(this.templateId);
            videoComposedReportBean.setCreateTime(this.createTime);
            VideoReportCache.getInstance().addReport(this.createTime + "", videoComposedReportBean);
            VideoReportCache.getInstance().startTimer();
        }
    }
}
