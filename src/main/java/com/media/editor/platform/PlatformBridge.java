/*
 * App services the editor calls: HTTP requests, a dialog with a cancel listener, toasts, device
 * identifiers, course state, storeValue and setOrientation; DefaultPlatformBridge implements it.
 */
package com.media.editor.platform;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.media.editor.http.HttpCallback;

public interface PlatformBridge {
    void sendRequest(int type, String param, HttpCallback callback);

    void showDialog(Activity activity, DialogInterface.OnCancelListener cancelListener, String message);

    boolean isCoursePlaying();

    String getDeviceId(Context context);

    String getAndroidId(Context context);

    void storeValue(String value);

    void showToast(String message);

    void postRequest(Context context, HttpCallback callback);

    void setOrientation(int orientation);
}
