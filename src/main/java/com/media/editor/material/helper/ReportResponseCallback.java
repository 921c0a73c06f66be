package com.media.editor.material.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.media.editor.http.HttpCallback;
import com.media.editor.material.bean.VideoComposedReportReturnBean;

import java.lang.ref.WeakReference;

import common.logger.Logger2;

/**
 * Outcome of one report request. Empty, unparseable or failed responses queue the report for
 * later. A parsed response removes the cached entry keyed by createTime.
 */
class ReportResponseCallback extends HttpCallback {
    final VideoComposedReportHelper owner;
    final String mid;
    final String qid;
    final String type;
    final String templateId;
    final long createTime;
    final WeakReference activityRef;

    ReportResponseCallback(VideoComposedReportHelper videoComposedReportHelper, String str, String str2, String str3, String str4, long j, WeakReference weakReference) {
        this.owner = videoComposedReportHelper;
        this.mid = str;
        this.qid = str2;
        this.type = str3;
        this.templateId = str4;
        this.createTime = j;
        this.activityRef = weakReference;
    }

    @Override
    public void onResponse(String str) {
        VideoComposedReportReturnBean videoComposedReportReturnBean;
        Logger2.f("VideoComposedReportHelper", "onResponse " + str);

        if (TextUtils.isEmpty(str)) {
            Logger2.f("VideoComposedReportHelper", "返回数据为空");
            this.owner.cacheReportOnFailure(1, "数据返回异常", this.mid, this.qid, this.type, this.templateId, this.createTime);
            return;
        }
        try {
            videoComposedReportReturnBean = JSON.parseObject(str, VideoComposedReportReturnBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.h("VideoComposedReportHelper", "数据返回异常，解析失败");
            this.owner.cacheReportOnFailure(1, "数据返回异常", this.mid, this.qid, this.type, this.templateId, this.createTime);
            return;
        }
        // A null parse result neither deletes the entry nor caches it.
        if (videoComposedReportReturnBean != null) {
            VideoReportCache.getInstance().delete(this.createTime + "");
            // The popup appears only if the activity is still alive, and it runs on that
            // activity's UI thread.
            if (!(this.activityRef == null || this.activityRef.get() == null)) {
                Activity activity = (Activity) this.activityRef.get();
                activity.runOnUiThread(new ShowReportPopupRunnable(this, videoComposedReportReturnBean, activity));
            }
        }
    }

    @Override
    public void onFailure(int i, String str) {
        // Any request failure queues the report; the status code and message are not kept.
        this.owner.cacheReportOnFailure(1, "返回异常", this.mid, this.qid, this.type, this.templateId, this.createTime);
    }
}
