/*
 * Posted on the main looper by DeviceLevelCallback once a response arrives, and asks the editor
 * context to refresh the device level.
 */
package com.media.editor.helper;

import com.media.editor.uiInterface.editor_context;

class RefreshEditorRunnable implements Runnable {
    final DeviceLevelCallback callback;
    RefreshEditorRunnable(DeviceLevelCallback callbackObj){
        callback = callbackObj;
    }
    @Override
    public void run() {
        editor_context.getInstance().refreshDeviceLevel();
    }
}
