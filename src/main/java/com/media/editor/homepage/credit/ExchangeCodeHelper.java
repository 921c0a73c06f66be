/*
 * Redeems an exchange code over HTTP and reports the outcome. exchange stores the callback and
 * activity and fails fast when offline. Otherwise it hands an ExchangeCodeHttpCallback to
 * BaseHttp, which writes the parsed bean into exchangeBean and reports errors through showError.
 * The static members track activation: onExchangeSuccess marks the code as activated and
 * broadcasts an ActivateCodeEvent, and parseExchangeResult triggers it from a raw response.
 */
package com.media.editor.homepage.credit;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.dialog.ExchangeCodeDialog;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.homepage.bean.ExchangeCodeBean;
import com.media.editor.http.BaseHttp;
import com.media.editor.login.LoginStateManager;
import com.media.editor.material.callback.ExchangeCodeCallback;
import com.media.editor.upload.UploadConfig;
import com.media.editor.util.NetworkUtil;

public class ExchangeCodeHelper {
    private final String TAG = "ExchangeCodeHelper";

    /**
     * Static cache shared by all instances, and clearCache resets all three fields together.
     */
    public static String cachedToken;
    public static String cachedChannel;
    public static String cachedCode;

    /**
     * Set on each exchange call, so a second call replaces the first call's callback.
     */
    ExchangeCodeCallback exchangeCallback;

    private Activity activity;

    public ExchangeCodeHelper() {
    }

    public static void onExchangeSuccess() {
        LoginStateManager.getInstance().setActivateCodeSuc();
        EventbusEvents.ActivateCodeEvent event = new EventbusEvents.ActivateCodeEvent();
        event.success = true;
        EventBusHelper.post(event);
    }

    ExchangeCodeBean exchangeBean = null;

    /**
     * For example, a channel id of "800015" returns true and "800021" returns false. A non-numeric
     * or null id throws, is caught, and returns false.
     */
    public static boolean isExchangeChannel() {
        try {
            long channel = Long.parseLong(UploadConfig.mChannelId);
            if (channel >= 800013 && channel <= 800020) {
                //匹配成功
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void clearCache() {
        cachedChannel = "";
        cachedCode = "";
        cachedToken = "";
    }

    public static void parseExchangeResult(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        ExchangeCodeBean bean = null;
        try {
            bean = JSON.parseObject(response, ExchangeCodeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // isSuc is a string, so only the exact text "true" counts as success.
        if ("true".equals(bean.isSuc)) {
            onExchangeSuccess();
        }
    }


    final void showError(int errorCode, String msg) {
        // Without any activity, not even MainActivity.instance, the error is dropped silently.
        if (resolveActivity(activity)== null) {
            return;
        }
        resolveActivity(activity).runOnUiThread(new ExchangeErrorRunnable(this, errorCode, msg));

    }


    public void showExchangeDialog(Activity activity) {
        if (activity == null) {
            return;
        }
        new ExchangeCodeDialog(activity).showDialog();
    }

    /**
     * Falls back to MainActivity.instance when no activity was given, so callers may pass null.
     */
    public Activity resolveActivity(Activity activity) {
        if(activity==null){
            return MainActivity.instance;
        }else {
            return activity;
        }
    }



    public void exchange(Activity activity, PageStateLayout layout, ExchangeCodeCallback exchangeCallback) {

        this.exchangeCallback = exchangeCallback;
        this.activity = activity;
        // When offline, the loading state is cleared and error -1 is reported without sending a
        // request.
        if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
            if (layout != null) {
                layout.hideLoading();
            }
            showError(-1, "network not connected");

            return;
        }
        BaseHttp.requestExchangeCode(new ExchangeCodeHttpCallback(this, activity, layout, exchangeCallback));
    }
}
