/*
 * Receives the product-list HTTP result for VipProductExtHelper and turns it into one listener
 * outcome. A transport failure restores the page content and passes the server's error number
 * through. An empty body, a parse exception or a null parse result is reported as code 401, and a
 * parsed list goes to postSuccess.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.media.editor.R;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.http.HttpCallback;
import com.media.editor.material.bean.VipProductExtListBean;
import com.media.editor.util.ResourceUtil;

import common.logger.Logger2;

class VipProductHttpCallback extends HttpCallback {
    final VipProductExtHelper helper;
    final PageStateLayout layout;

    VipProductHttpCallback(VipProductExtHelper helper, PageStateLayout layout) {
        this.helper = helper;
        this.layout = layout;
    }

    @Override
    public void onFailure(int errNo, String strMsg) {
        // Without an activity nothing can be posted, so the result is only logged.
        if (helper.activity == null) {
            Logger2.h("mtest", " getDacoration onFailure getActivity() is null");
            return;
        }
        // This is queued before the failure report, so the layout leaves its loading state before
        // the listener's onFailure runs.
        helper.activity.runOnUiThread(new HideLoadingTask(this));
        helper.reportFailure(errNo, strMsg);
    }


    @Override
    public void onResponse(String response) {
        if (helper.activity == null) {
            Logger2.h(EffectHelper.class.getName(), " onResponse getActivity() is null");
            return;
        }

        if (TextUtils.isEmpty(response)) {
            Logger2.f("VipProductListvipextHelper", "返回数据为空");
            helper.reportFailure(401, ResourceUtil.getString(R.string.request_data_empty));
            return;
        }

        VipProductExtListBean mVipResult;
        try {
            mVipResult = JSON.parseObject(response, VipProductExtListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            // A parse exception shows a toast and is reported to the listener with code 401.
            helper.activity.runOnUiThread(new ParseFailToast(this));
            helper.reportFailure(401, ResourceUtil.getString(R.string.json_parse_error));
            return;
        }


        // A null parse result is reported like a parse error, but without the toast.
        if (mVipResult != null) {
            helper.postSuccess(mVipResult);
        } else {
            helper.reportFailure(401, ResourceUtil.getString(R.string.json_parse_error));
        }

    }
}
