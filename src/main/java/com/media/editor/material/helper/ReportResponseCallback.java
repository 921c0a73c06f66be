/*
 * Receives the server reply to one video-composed report and carries that report's fields so it
 * can be cached again if the reply is unusable. Empty, unparseable and failed replies all go to
 * the owner's cacheReportOnFailure. A parsed reply deletes the cached entry keyed by createTime
 * and, if the activity is still reachable, posts ShowReportPopupRunnable on its UI thread.
 */
package com.media.editor.material.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.media.editor.http.HttpCallback;
import com.media.editor.material.bean.VideoComposedReportReturnBean;

import java.lang.ref.WeakReference;

import common.logger.Logger2;

class ReportResponseCallback extends HttpCallback {
    final VideoComposedReportHelper owner;
    final String mid;
    final String qid;
    final String type;
    final String templateId;
    final long createTime;
    /**
     * Weak, so a pending request does not keep the activity alive; it is null when no activity was
     * given.
     */
    final WeakReference activityRef;

    ReportResponseCallback(VideoComposedReportHelper owner, String mid, String qid, String type, String templateId, long createTime, WeakReference activityRef) {
        this.owner = owner;
        this.mid = mid;
        this.qid = qid;
        this.type = type;
        this.templateId = templateId;
        this.createTime = createTime;
        this.activityRef = activityRef;
    }

    @Override
    public void onResponse(String response) {
        VideoComposedReportReturnBean videoComposedReportReturnBean;
        Logger2.f("VideoComposedReportHelper", "onResponse " + response);

        if (TextUtils.isEmpty(response)) {
            Logger2.f("VideoComposedReportHelper", "返回数据为空");
            this.owner.cacheReportOnFailure(1, "数据返回异常", this.mid, this.qid, this.type, this.templateId, this.createTime);
            return;
        }
        try {
            videoComposedReportReturnBean = JSON.parseObject(response, VideoComposedReportReturnBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.h("VideoComposedReportHelper", "数据返回异常，解析失败");
            this.owner.cacheReportOnFailure(1, "数据返回异常", this.mid, this.qid, this.type, this.templateId, this.createTime);
            return;
        }
        // A parse that yields null neither deletes nor re-caches the report, and shows nothing.
        if (videoComposedReportReturnBean != null) {
            // The key is createTime as a decimal string, the same key SaveReportRunnable and
            // saveReport add under.
            VideoReportCache.getInstance().delete(this.createTime + "");
            if (!(this.activityRef == null || this.activityRef.get() == null)) {
                Activity activity = (Activity) this.activityRef.get();
                activity.runOnUiThread(new ShowReportPopupRunnable(this, videoComposedReportReturnBean, activity));
            }
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        this.owner.cacheReportOnFailure(1, "返回异常", this.mid, this.qid, this.type, this.templateId, this.createTime);
    }
}
