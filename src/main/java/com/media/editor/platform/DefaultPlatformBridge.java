/*
 * Forwards each PlatformBridge call to an app helper: requests to BaseHttp, dialogs to
 * EditorHelper, toasts to ToastUtil, device data to DeviceInfo2, course state to ViewUtil and one
 * value to CloudConfig.
 */
package com.media.editor.platform;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.helper.EditorHelper;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpCallback;
import com.media.editor.util.CloudConfig;
import com.media.editor.util.DeviceInfo2;
import com.media.editor.util.ToastUtil;

/**
 * 转向类
 */
public class DefaultPlatformBridge implements PlatformBridge {
    public DefaultPlatformBridge() {
    }

    @Override
    public void sendRequest(int type, String param, HttpCallback callback) {
        BaseHttp.sendRequest(type, param, callback);
    }

    @Override
    public void showDialog(Activity activity, DialogInterface.OnCancelListener cancelListener, String message) {
        EditorHelper.getInstance().showCancelDialog(activity, cancelListener, message);
    }

    @Override
    public boolean isCoursePlaying() {
        return ViewUtil.isCoursePlaying();
    }

    /**
     * Returns DeviceInfo2.getIpAddress2, not a separate id lookup.
     */
    @Override
    public String getDeviceId(Context context) {
        return DeviceInfo2.getIpAddress2(context);
    }

    @Override
    public String getAndroidId(Context context) {
        return DeviceInfo2.getAndroidId(context);
    }

    /**
     * Passes value to EditorHelper.dismissCancelDialogWithMessage; nothing is stored here.
     */
    @Override
    public void storeValue(String value) {
        EditorHelper.getInstance().dismissCancelDialogWithMessage(value);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showShortToast(message);
    }

    /**
     * The context argument is ignored; MediaApplication's context is passed instead.
     */
    @Override
    public void postRequest(Context context, HttpCallback callback) {
        BaseHttp.postRequest(MediaApplication.getContext(), callback);
    }

    /**
     * Hands the value to a CloudConfig setter; no screen orientation is changed here.
     */
    @Override
    public void setOrientation(int orientation) {
        CloudConfig.setGooglePlayHasTry(orientation);
    }
}
