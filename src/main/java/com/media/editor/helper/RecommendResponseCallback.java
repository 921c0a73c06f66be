/*
 * Handles the HTTP result of RecommendVideoInfoHelper.loadRecommend. Transport failures go
 * straight to notifyFailure. A non-empty body is parsed with fastjson into VideoRecommend and
 * stored on the helper, then delivery is posted to the activity's UI thread. An empty body reports
 * code 401 and a parse error reports code 402.
 */
package com.media.editor.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.media.editor.R;
import com.media.editor.homepage.bean.VideoRecommend;
import com.media.editor.http.HttpCallback;
import com.media.editor.util.ResourceUtil;

import common.logger.Logger2;

class RecommendResponseCallback extends HttpCallback {
    final RecommendVideoInfoHelper helper;

    RecommendResponseCallback(RecommendVideoInfoHelper recommendVideoInfoHelper) {
        this.helper = recommendVideoInfoHelper;
    }

    @Override
    public void onFailure(int code, String error) {
        helper.notifyFailure(code, error);
    }

    @Override
    public void onResponse(String result) {
        // Without an activity there is no UI thread to post to, so the response is dropped and the
        // listener gets no callback at all.
        if (helper.activity == null) {
            Logger2.w("RecommendVideoInfoHelper", " getDacoration onResponse getActivity() is null");
            return;
        }

        if (TextUtils.isEmpty(result)) {
            Logger2.e("RecommendVideoInfoHelper", ResourceUtil.getString(R.string.request_data_empty));
            helper.notifyFailure(401, ResourceUtil.getString(R.string.request_data_empty));
            return;
        }

        try {
            // The bean is stored on the helper rather than passed along, because
            // RecommendDeliverRunnable reads it from there when it runs.
            helper.recommendData = JSON.parseObject(result, VideoRecommend.class);
        } catch (Exception e) {
            e.printStackTrace();
            helper.notifyFailure(402, ResourceUtil.getString(R.string.data_parse_error));
            return;
        }

        helper.activity.runOnUiThread(new RecommendDeliverRunnable(this));
    }
}
