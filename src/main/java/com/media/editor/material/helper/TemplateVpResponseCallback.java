/*
 * Handles the answer to a template request for one task key. A failure asks the helper for an
 * immediate retry. A non-empty body that fastjson parses into a TemplateResponse clears that key's
 * retry count, so a later failure starts with two fresh retries. An empty or unparseable body is
 * only logged: it neither retries nor clears the count.
 */
package com.media.editor.material.helper;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.media.editor.http.HttpCallback;

import common.logger.Logger2;

class TemplateVpResponseCallback extends HttpCallback {
    final TemplateVpItemHelper owner;
    final long ifTaskKey;
    final Context context;
    final String id;

    TemplateVpResponseCallback(TemplateVpItemHelper helper, long taskKey, Context context, String id) {
        this.owner = helper;
        this.ifTaskKey = taskKey;
        this.context = context;
        this.id = id;
    }

    @Override
    public void onFailure(int code, String errorMsg) {
        owner.scheduleRetry(1, "返回异常", 0L, this.context, this.id, this.ifTaskKey);
    }

    @Override
    public void onResponse(String result) {
        if (TextUtils.isEmpty(result)) {
            Logger2.warn("TemplateVpFragmentItemHelper", "返回数据为空");
            return;
        }
        TemplateResponse response = null;
        try {
            response = JSON.parseObject(result, TemplateResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("TemplateVpFragmentItemHelper", "数据返回异常，解析失败");
        }

        if (response != null) {

            if (owner.retryCounts != null && owner.retryCounts.containsKey("" + ifTaskKey)) {
                owner.retryCounts.remove("" + ifTaskKey);

            }
        }
    }
}
