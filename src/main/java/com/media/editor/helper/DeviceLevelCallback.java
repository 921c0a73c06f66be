/*
 * Receives the device-level HTTP response, hands it to DeviceLevelManager.parseJson, then posts an
 * editor refresh to the main thread. A failure does nothing.
 */
package com.media.editor.helper;

import android.os.Handler;
import android.os.Looper;

class DeviceLevelCallback extends com.media.editor.http.HttpCallback{
    final DeviceLevelManager manager;
    DeviceLevelCallback(DeviceLevelManager owner){
        manager = owner;
    }
    @Override
    public void onFailure(int code, String errorMessage) {

    }

    @Override
    public void onResponse(String result) {
        // Any exception from parsing is swallowed, so the refresh below is still posted.
        try {
            manager.parseJson(result);
        } catch (Exception e) {
        }
        new Handler(Looper.getMainLooper()).post(new RefreshEditorRunnable(this));
    }
}
