/*
 * Handles the HTTP reply to a VIP activation-code request for VipActivationCodeHelper. Each reply
 * first posts a runnable that hides the PageStateLayout's loading state. The body is then turned
 * into a VipActivationCodeBean for the helper's dispatchSuccess, or into a code and message for
 * reportFailure. Nothing is done when the helper's activity is null, since all UI work is posted
 * through it.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.media.editor.R;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.http.HttpCallback;
import com.media.editor.material.bean.VipActivationCodeBean;
import com.media.editor.util.ResourceUtil;

import common.logger.Logger2;

class ActivationCodeCallback extends HttpCallback {
    final VipActivationCodeHelper helper;
    final PageStateLayout layout;

    ActivationCodeCallback(VipActivationCodeHelper vipActivationCodeHelper, PageStateLayout pageStateLayout) {
        this.helper = vipActivationCodeHelper;
        this.layout = pageStateLayout;
    }


    @Override
    public void onResponse(String str) {
        if (this.helper.activity == null) {
            Logger2.h(EffectHelper.class.getName(), " onResponse getActivity() is null");
            return;
        }
        // Loading is hidden before any body check, so empty, unparseable and valid replies all
        // clear the indicator.
        this.helper.activity.runOnUiThread(new HideLayoutLoadingRunnable(this));

        VipActivationCodeBean bean;
        if (TextUtils.isEmpty(str)) {
            Logger2.f("VipActivationCodetHelper", "返回数据为空");
            this.helper.reportFailure(401, ResourceUtil.getStringResource(R.string.request_data_empty));
            return;
        }
        try {
            bean = JSON.parseObject(str, VipActivationCodeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            // A parse exception only shows a toast; the listener gets no failure call on this
            // path.
            helper.activity.runOnUiThread(new ShowParseErrorToastRunnable(this));
            return;
        }
        if (bean != null) {
            this.helper.dispatchSuccess(bean);
        } else {
            this.helper.reportFailure(401, ResourceUtil.getStringResource(R.string.json_parse_error));
        }
    }


    @Override
    public void onFailure(int statusCode, int errorCode, String msg) {
        if (this.helper.activity == null) {
            Logger2.h("mtest", " getDacoration onFailure getActivity() is null");
            return;
        }

        this.helper.activity.runOnUiThread(new HideLayoutLoadingRunnable2(this));

        // A positive errorCode wins over statusCode: errorCode 0 with statusCode 500 reports 500,
        // while errorCode 12 reports 12.
        int finalCode = errorCode > 0 ? errorCode : statusCode;
        helper.reportFailure(finalCode, msg);
    }

    @Override
    public void onFailure(int statusCode, String msg) {
    }
}
