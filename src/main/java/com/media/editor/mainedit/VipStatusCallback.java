package com.media.editor.mainedit;

import com.alibaba.fastjson.JSON;
import com.media.editor.homepage.bean.VipInfoBean;
import com.media.editor.http.HttpCallback;
import com.media.editor.util.CloudConfig;

/**
 * The VIP status answer for the creation home's VIP icon: the status is stored, and the pending
 * 3 s fallback (message {@link #what}) is replaced by an immediate one, so the check ends once.
 */
class VipStatusCallback extends HttpCallback {
    final Fragment_MainEdit fragment;
    final int what;

    VipStatusCallback(Fragment_MainEdit fragment) {
        this(fragment, 1);
    }

    VipStatusCallback(Fragment_MainEdit fragment, int what) {
        this.fragment = fragment;
        this.what = what;
    }

    @Override
    public void onResponse(String response) {
        try {
            VipInfoBean info = JSON.parseObject(response, VipInfoBean.class);
            if (info != null) {
                CloudConfig.saveVipInfo(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void onFailure(int httpStatus, int errorCode, String msg) {
        finish();
    }

    private void finish() {
        if (fragment.delayHandler.hasMessages(what)) {
            fragment.delayHandler.removeMessages(what);
            fragment.delayHandler.sendEmptyMessage(what);
        }
    }
}
