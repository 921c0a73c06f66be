/*
 * Handles the HTTP reply for AnimHelper's video animation list. A valid reply is parsed into
 * VideoAnimBean objects, saved as file_video_anim.txt under the helper's dirPath and passed to
 * notifySuccess. Empty or null results and network failures go to loadFromCache with a code and
 * message, while a parse exception only posts ParseFailToastRunnable. With a null activity only
 * the fail event is logged. Each outcome logs one qhme_video_motion_show event, whose seg_time is
 * the elapsed milliseconds on success and "fail" otherwise.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.media.editor.R;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.http.HttpCallback;
import com.media.editor.material.bean.VideoAnimBean;
import com.media.editor.util.EventLogger;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ResourceUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import common.logger.Logger2;

class ListenerHost extends HttpCallback {
    final AnimHelper helper;
    final PageStateLayout layout;

    ListenerHost(AnimHelper animHelper, PageStateLayout pageStateLayout) {
        this.helper = animHelper;
        this.layout = pageStateLayout;
    }

    @Override
    public void onFailure(int statusCode, String msg) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("seg_time", "fail");
        EventLogger.logEvent(this.helper.getActivity(), "qhme_video_motion_show", hashMap);
        if (this.helper.getActivity() == null) {
            Logger2.h("mtest", " getDacoration onFailure getActivity() is null");
            return;
        }
        this.helper.getActivity().runOnUiThread(new RefreshViewRunnable(this));

        helper.loadFromCache(statusCode, msg);
    }

    @Override
    public void onResponse(String response) {
        HashMap hashMap = new HashMap();
        List<VideoAnimBean> videoAnimCollection;

        if (this.helper.getActivity() == null) {
            Logger2.h(AnimHelper.class.getName(), " onResponse getActivity() is null");
            hashMap.put("seg_time", "fail");
            EventLogger.logEvent(this.helper.getActivity(), "qhme_video_motion_show", hashMap);
            return;
        }

        // The runnable is posted before the body is checked, so it runs for empty, unparseable and
        // valid replies alike.
        this.helper.getActivity().runOnUiThread(new CallbackRunnable(this));

        if (TextUtils.isEmpty(response)) {
            Logger2.f("AnimHelper", "返回数据为空");
            this.helper.loadFromCache(401, ResourceUtil.getStringResource(R.string.request_data_empty));
            hashMap.put("seg_time", "fail");
            EventLogger.logEvent(this.helper.getActivity(), "qhme_video_motion_show", hashMap);
            return;
        }
        try {
            videoAnimCollection = JSON.parseArray(response, VideoAnimBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            this.helper.getActivity().runOnUiThread(new ParseFailToastRunnable(this));
            hashMap.put("seg_time", "fail");
            EventLogger.logEvent(this.helper.getActivity(), "qhme_video_motion_show", hashMap);
            return;
        }
        // The raw text is stored only after it parsed without an exception, and the directory is
        // created first so the write has a parent.
        FileUtil.mkdirs(this.helper.dirPath);
        FileUtil.writeFile(new File(this.helper.dirPath, "file_video_anim.txt"), response);
        if (videoAnimCollection != null) {

            helper.notifySuccess(videoAnimCollection);
            // seg_time is now minus helper.lastRequestTime: a request sent at 1000 ms and answered
            // at 1350 ms logs "350".
            hashMap.put("seg_time", (System.currentTimeMillis() - helper.lastRequestTime) + "");
            EventLogger.logEvent(this.helper.getActivity(), "qhme_video_motion_show", hashMap);
            return;
        }
        // A body that parses to null is reported as a JSON parse error with code 401.
        this.helper.loadFromCache(401, ResourceUtil.getStringResource(R.string.json_parse_error));
        hashMap.put("seg_time", "fail");
        EventLogger.logEvent(this.helper.getActivity(), "qhme_video_motion_show", hashMap);
    }
}
