/*
 * Handles the HTTP answer to an exchange-code request made by ExchangeCodeHelper.exchange.
 * Failures go to the helper's showError with the request's own code. A response first hides the
 * page's loading state on the UI thread, then is checked for emptiness, parsed into the helper's
 * exchangeBean, and handed to an ExchangeResultRunnable on the UI thread. Each error found while
 * handling a response is reported as code 401 with a string resource as its message.
 */
package com.media.editor.homepage.credit;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.media.editor.R;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.homepage.bean.ExchangeCodeBean;
import com.media.editor.http.HttpCallback;
import com.media.editor.material.callback.ExchangeCodeCallback;
import com.media.editor.util.ResourceUtil;
import common.logger.Logger2;

 class ExchangeCodeHttpCallback extends HttpCallback {
        final ExchangeCodeHelper helper;
        final Activity activity;
        final PageStateLayout layout;
        final ExchangeCodeCallback exchangeCallback;

        ExchangeCodeHttpCallback(ExchangeCodeHelper helper, Activity activity, PageStateLayout layout, ExchangeCodeCallback exchangeCallback) {
            this.helper = helper;
            this.activity = activity;
            this.layout = layout;
            this.exchangeCallback = exchangeCallback;
        }

        @Override
        public void onFailure(final int errorCode, final String errorMsg) {

            // Callbacks with no activity to resolve are logged and dropped, since showError needs
            // one to reach the UI thread.
            if (helper.resolveActivity(activity)== null) {
                Logger2.info(ExchangeCodeHelper.class.getName(), " getPlayCourseVideoList onFailure getActivity() is null" );
                return;
            }
            helper.showError(errorCode, errorMsg);
        }

        @Override
        public void onResponse(final String response) {
            if (helper.resolveActivity(activity)== null) {
                Logger2.info(ExchangeCodeHelper.class.getName(), " getPlayCourseVideoList onResponse getActivity() is null");
                return;
            }
            // Loading is hidden before any check, so it ends on every response path.
            helper.resolveActivity(activity).runOnUiThread(new ExchangeLayoutHideRunnable(this));
            // An empty string or the literal "{}" counts as no data.
            if (TextUtils.isEmpty(response) || "{}".equals(response)) {
                String errMsg = ResourceUtil.getStringResource(R.string.request_data_empty);
                Logger2.error("ExchangeCodeHelper", errMsg);
                helper.showError(401, ResourceUtil.getStringResource(R.string.request_data_empty));
                return;
            }
            try {
                helper.exchangeBean = JSON.parseObject(response, ExchangeCodeBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                // Cleared so a bean from an earlier response is not left in place.
                helper.exchangeBean = null;
                String errMsg = "数据返回异常，解析失败";
                Logger2.error("ExchangeCodeHelper", errMsg);
                helper.showError(401, ResourceUtil.getStringResource(R.string.request_data_empty));
                return;
            }
            helper.resolveActivity(activity).runOnUiThread(new ExchangeResultRunnable(this));
            // The parser can return null without throwing, and that case gets the parse-error
            // message instead of the empty-data one.
            if (helper.exchangeBean == null) {
                helper.showError(401, ResourceUtil.getStringResource(R.string.json_parse_error));
            }
            return;
        }
    }
