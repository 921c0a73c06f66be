/*
 * HTTP callback for the effect list request from EffectHelper, which logs a
 * "qhme_video_effect_show" event in every branch. Before each log call, eventParams gets
 * "seg_time" set to "fail" for any failure, or to the request time in milliseconds on success. A
 * parsed list is written to file_effect_list.txt and handed to notifyDecorationsLoaded. Failures,
 * empty bodies and a null parse result fall back to loadLocalEffectList, and a JSON exception only
 * shows a toast.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.media.editor.R;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.http.HttpCallback;
import com.media.editor.material.MaterialPaths;
import com.media.editor.material.bean.DecorationBean;
import com.media.editor.util.EventLogger;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ResourceUtil;

import common.logger.Logger2;

import java.io.File;
import java.util.HashMap;
import java.util.List;

class EffectListCallback extends HttpCallback {
    final EffectHelper owner;
    /**
     * Event parameters for every log call; each branch overwrites seg_time before logging.
     */
    final HashMap eventParams;
    final PageStateLayout layout;
    final long startMillis;

    EffectListCallback(EffectHelper effectHelper, HashMap eventParams, PageStateLayout pageStateLayout, long startMillis) {
        this.owner = effectHelper;
        this.eventParams = eventParams;
        this.layout = pageStateLayout;
        this.startMillis = startMillis;
    }

    @Override
    public void onFailure(int code, String errMsg) {
        // The event is logged before the activity check, so it is logged even when the method then
        // returns there.
        this.eventParams.put("seg_time", "fail");
        EventLogger.logEvent(this.owner.getActivity(), "qhme_video_effect_show", this.eventParams);
        if (this.owner.getActivity() == null) {
            Logger2.warn("mtest", " getDacoration onFailure getActivity() is null");
            return;
        }
        this.owner.getActivity().runOnUiThread(new EffectFailureHideTask(this));
        this.owner.loadLocalEffectList(code, errMsg);
    }

    @Override
    public void onResponse(String response) {
        if (this.owner.getActivity() == null) {
            Logger2.warn(EffectHelper.class.getName(), " onResponse getActivity() is null");
            this.eventParams.put("seg_time", "fail");
            EventLogger.logEvent(this.owner.getActivity(), "qhme_video_effect_show", this.eventParams);
            return;
        }
        this.owner.getActivity().runOnUiThread(new EffectResponseHideTask(this));
        // An empty body counts as a failure and falls back to the locally saved list with code
        // 401.
        if (TextUtils.isEmpty(response)) {
            Logger2.info("EffectHelper", "返回数据为空");
            this.owner.loadLocalEffectList(401, ResourceUtil.getStringResource(R.string.request_data_empty));
            this.eventParams.put("seg_time", "fail");
            EventLogger.logEvent(this.owner.getActivity(), "qhme_video_effect_show", this.eventParams);
            return;
        }
        List<DecorationBean> parseArray = null;
        try {
            parseArray = JSON.parseArray(response, DecorationBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the other failures, a parse exception loads nothing from the local list.
            this.owner.getActivity().runOnUiThread(new EffectParseErrorToastTask(this));
            this.eventParams.put("seg_time", "fail");
            EventLogger.logEvent(this.owner.getActivity(), "qhme_video_effect_show", this.eventParams);
            return;
        }
        String dir = MaterialPaths.effectDir;
        FileUtil.mkdirs(dir);
        if (parseArray != null) {
            FileUtil.writeText(new File(dir, "file_effect_list.txt"), response);
            this.owner.notifyDecorationsLoaded(parseArray);
            // Elapsed time since the request started, as a string: with startMillis 1000 and a
            // current time of 1350 this gives "350".
            this.eventParams.put("seg_time", "" + (System.currentTimeMillis() - this.startMillis));
            EventLogger.logEvent(this.owner.getActivity(), "qhme_video_effect_show", this.eventParams);
        } else {
            this.owner.loadLocalEffectList(401, ResourceUtil.getStringResource(R.string.json_parse_error));
            this.eventParams.put("seg_time", "fail");
            EventLogger.logEvent(this.owner.getActivity(), "qhme_video_effect_show", this.eventParams);
        }
    }
}
