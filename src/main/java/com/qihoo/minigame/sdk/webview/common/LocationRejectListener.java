/*
 * Click handler for the reject button of the location prompt: it closes the dialog and answers the
 * page's pending getLocation request with error code "-1" and a rejection message on the same
 * message object, so the page still hears back.
 */
package com.qihoo.minigame.sdk.webview.common;

import android.view.View;

import com.qihoo.minigame.sdk.bean.WebMsgCommonInfo;
import com.qihoo.minigame.sdk.widget.MyDialog;

class LocationRejectListener implements View.OnClickListener {
    final FromWebJSHandlerHelper helper;
    final MyDialog dialog;
    final WebMsgCommonInfo info;

    LocationRejectListener(final FromWebJSHandlerHelper helper, final MyDialog dialog, final WebMsgCommonInfo info) {
        this.helper = helper;
        this.dialog = dialog;
        this.info = info;
    }

    @Override
    public void onClick(final View view) {
        this.dialog.dismiss();
        this.info.setErrCode("-1");
        this.info.setErrMsg("用户拒绝了定位权限");
        this.info.setEvtType("getLocation");
        ClientToJSHandler.eventToWeb(this.helper.mWebView, this.info);
    }
}
