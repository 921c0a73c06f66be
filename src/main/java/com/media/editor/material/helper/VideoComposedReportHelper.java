/*
 * Sends video-composed reports to the server and keeps any that cannot be sent in VideoReportCache
 * under their createTime. sendReport checks the network first. It then either caches the report at
 * once or calls BaseHttp.reportVideoComposed with a ReportResponseCallback, which holds the report
 * fields and routes bad replies back into cacheReportOnFailure.
 */
package com.media.editor.material.helper;

import android.app.Activity;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpCallback;
import com.media.editor.material.bean.VideoComposedReportBean;
import com.media.editor.util.NetworkUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

import java.lang.ref.WeakReference;

import common.MainThreadHandler;

/**
 * 视频制作报告上报 */

public class VideoComposedReportHelper {
    private final String TAG = "VideoComposedReportHelper";


    public VideoComposedReportHelper() {
    }


    /**
     * 保存上报数据到本地
     */
    public void saveReport(String mid, String qid, String type, String templateId, long createTime) {
        // Runs on the caller's thread, unlike the SaveReportRunnable path; a createTime that is
        // already cached is ignored, so the first report saved for it is kept.
        if (!VideoReportCache.getInstance().has("" + createTime)) {
            VideoComposedReportBean videoComposedReportBean = new VideoComposedReportBean();
            videoComposedReportBean.setMid(mid);
            videoComposedReportBean.setQid(qid);
            videoComposedReportBean.setType(type);
            videoComposedReportBean.setTemplateId(templateId);
            videoComposedReportBean.setCreateTime(createTime);
            VideoReportCache.getInstance().addReport("" + createTime, videoComposedReportBean);
            VideoReportCache.getInstance().startTimer();
        }
    }

    /**
     * 失败时缓存上报数据
     * @param from  0.无网络  1.返回异常
     * @param msgString 错误消息
     */
    final void cacheReportOnFailure(int from, final String msgString, final String mid, final String qid,
                              final String type, final String templateId, final long createTime) {
        // The save is deferred by posting a SaveReportRunnable through MainThreadHandler, so the
        // cache is written when that runnable runs rather than here.
        MainThreadHandler.post(new SaveReportRunnable(this, createTime, mid, qid, type, templateId));
    }

    /**
     * 无网络时缓存，否则请求服务器
     */
    public void sendReport(final String mid, final String qid,final String type, final String templateId,
                           final long createTime, Activity activity) {
        // Only a weak reference reaches the callback, so a slow reply does not keep the activity
        // alive; a null activity just means no popup.
        final WeakReference<Activity> activityRef = activity != null ? new WeakReference<>(activity) : null;
        /*无网络缓存*/
        if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.maybe_net_disconnect));
            // When offline, the user sees a toast and the report is cached with from set to 0, and
            // no request is made.
            cacheReportOnFailure(0, "无网", mid, qid, type, templateId, createTime);
            return;
        }
        HttpCallback httpCallback = new ReportResponseCallback(this, mid, qid, type, templateId, createTime, activityRef);
        BaseHttp.reportVideoComposed(mid, qid, type, templateId, httpCallback);
    }

}
