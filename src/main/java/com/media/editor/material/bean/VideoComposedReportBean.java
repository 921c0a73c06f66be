/*
 * Queued report task: it stores mid, qid, templateId and type, fixes its lifetime in the
 * constructor, and on run() hands these values with the creation time to
 * VideoComposedReportHelper.sendReport.
 */
package com.media.editor.material.bean;

import com.media.editor.material.helper.VideoComposedReportHelper;

public class VideoComposedReportBean extends TaskBean {
    public VideoComposedReportBean(){
        // 1000 * 60 * 60 * 24 = 86,400,000, one day if counted in milliseconds; int arithmetic is
        // enough because the product stays below Integer.MAX_VALUE before widening to long.
        setLifeTime(1000 * 60 * 60 * 24);
    }

    private String mid;
    private String qid;
    private String templateId;
    private String type;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void run() {
        // A new helper is created on each run; the creation time has to be set beforehand or 0 is
        // sent, and the last argument is passed as null.
        new VideoComposedReportHelper().sendReport(mid, qid, type, templateId, getCreateTime(), null);
    }
}
