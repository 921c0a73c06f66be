/*
 * Turns one location result into a "getLocation" message for the page, reusing the request's own
 * message object so the answer goes back with its info: a null location becomes error code "-1"
 * with a failure text, and a real one becomes code "0" with coordinates and accuracy values as
 * strings.
 */
package com.qihoo.minigame.sdk.webview.common;

import android.location.Location;
import android.os.Build;

import com.qihoo.minigame.sdk.bean.WebMsgCommonInfo;
import com.qihoo.minigame.sdk.util.LocationUtil.LocationListener;

class LocationCallback implements LocationListener {
    final WebMsgCommonInfo info;
    final FromWebJSHandlerHelper helper;

    LocationCallback(final FromWebJSHandlerHelper helper, final WebMsgCommonInfo info) {
        this.helper = helper;
        this.info = info;
    }

    @Override
    public void onLocationChanged(final Location location) {
        if (location == null) {
            this.info.setErrCode("-1");
            this.info.setErrMsg("定位失败，可能是用户网络关闭，或者手机信号不好");
            this.info.setEvtType("getLocation");
            ClientToJSHandler.eventToWeb(this.helper.mWebView, this.info);
            return;
        }
        this.info.setErrCode("0");
        // Numbers become strings by concatenation, so a latitude of 39.9 is sent as "39.9".
        this.info.getData().setLatitude("" + location.getLatitude());
        this.info.getData().setLongitude("" + location.getLongitude());
        // These accuracy getters exist only from API 26 on
        if (Build.VERSION.SDK_INT >= 26) {
            this.info.getData().setVerticalAccuracy("" + location.getVerticalAccuracyMeters());
            // The accuracy field gets the bearing accuracy in degrees, not a distance; below API
            // 26 both fields keep whatever they held.
            this.info.getData().setAccuracy("" + location.getBearingAccuracyDegrees());
        }
        this.info.getData().setSpeed("" + location.getSpeed());
        this.info.getData().setHorizontalAccuracy("" + location.getAccuracy());
        this.info.getData().setAltitude("" + location.getAltitude());
        this.info.setErrMsg("定位成功");
        this.info.setEvtType("getLocation");
        ClientToJSHandler.eventToWeb(this.helper.mWebView, this.info);
    }
}
