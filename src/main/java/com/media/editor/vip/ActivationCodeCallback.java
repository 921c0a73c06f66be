/*
 * Handles the result of redeeming an activation code. It shows a toast and records a
 * "qhme_redeemCode_page_Use" event whose "status" is success, fail, overdue or used. On success it
 * schedules ActivationSuccessTask with a 1000 delay, and that task closes the fragment and posts a
 * VIP refresh.
 */
package com.media.editor.vip;

import android.text.TextUtils;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.callback.ActivationCodeListener;
import com.media.editor.material.bean.VipActivationCodeBean;
import com.media.editor.util.ToastUtil;

import java.util.HashMap;

import common.MainThreadHandler;

class ActivationCodeCallback implements ActivationCodeListener {

    final FragmentVipActivationCode fragment;

    ActivationCodeCallback(FragmentVipActivationCode fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRedeemSuccess(VipActivationCodeBean response) {

        // A response counts as a success only when it is non-null and its type is exactly
        // "activecode"; anything else, including null, shows the failure toast and logs status
        // fail.
        if (response == null || !"activecode".equals(response.getType())) {
            ToastUtil.showToast("兑换失败");
            HashMap<String, String> map = new HashMap<>();
            map.put("status", "fail");
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_redeemCode_page_Use", map);
            return;
        }

        ToastUtil.showToast("兑换成功");

        // The success event is recorded straight after scheduling, so it goes out before the
        // delayed task runs.
        MainThreadHandler.postDelayed(new ActivationSuccessTask(this), 1000);
        HashMap<String, String> map = new HashMap<>();
        map.put("status", "success");
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_redeemCode_page_Use", map);
    }

    @Override
    public void onFailure(int code, String message) {
        // Set only for codes outside 102001 to 102003. The generic fail event is then sent only if
        // the server message itself is shown as a toast.
        boolean showFailureEvent = false;

        if (code == 102001) {
            HashMap<String, String> map = new HashMap<>();
            map.put("status", "overdue");
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_redeemCode_page_Use", map);
        } else if (code == 102002) {
            HashMap<String, String> map = new HashMap<>();
            map.put("status", "used");
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_redeemCode_page_Use", map);
        } else if (code == 102003) {
            HashMap<String, String> map = new HashMap<>();
            map.put("status", "fail");
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_redeemCode_page_Use", map);
        } else {
            showFailureEvent = true;
        }

        // A null or empty message shows no toast, so an unknown code then records no event at all;
        // for example, code 500 with "" does nothing visible.
        if (!TextUtils.isEmpty(message)) {
            // The timeout check comes before the code checks, so code -10 with "Connection timed
            // out" shows the timeout toast, not the network one.
            if (message.contains("Connection timed out")) {
                ToastUtil.showToast("请求超时,请检查网络");
            } else if (code == -10 || code == -111) {
                ToastUtil.showToast("网络异常,请检查网络");
            } else {
                ToastUtil.showToast(message);
                if (showFailureEvent) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("status", "fail");
                    EventTracker.onEvent(MediaApplication.getContext(), "qhme_redeemCode_page_Use", map);
                }
            }
        }
    }
}
