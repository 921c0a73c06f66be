/*
 * Forwards every sensor reading to the page: each change builds a new "deviceMotionChange" message
 * holding the first three sensor values as x, y and z strings and sends it through
 * ClientToJSHandler, while accuracy changes are ignored.
 */
package com.qihoo.minigame.sdk.webview.common;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.qihoo.minigame.sdk.bean.WebMsgCommonInfo;

class SensorListener implements SensorEventListener {
    final FromWebJSHandlerHelper helper;

    SensorListener(final FromWebJSHandlerHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    }

    @Override
    public void onSensorChanged(final SensorEvent sensorEvent) {
        final WebMsgCommonInfo webMsgCommonInfo = new WebMsgCommonInfo();
        // Needs at least three values in the event; a sensor reporting fewer would throw
        // ArrayIndexOutOfBoundsException.
        webMsgCommonInfo.getData().setX("" + sensorEvent.values[0]);
        webMsgCommonInfo.getData().setY("" + sensorEvent.values[1]);
        webMsgCommonInfo.getData().setZ("" + sensorEvent.values[2]);
        webMsgCommonInfo.setEvtType("deviceMotionChange");
        ClientToJSHandler.eventToWeb(this.helper.mWebView, webMsgCommonInfo);
    }
}
