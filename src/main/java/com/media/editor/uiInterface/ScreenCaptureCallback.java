/*
 * Passes each capture result to the main thread: the index goes into a CoverSaveTask posted
 * through MainThreadHandler, together with the originating CoverCaptureTask.
 */
package com.media.editor.uiInterface;

import com.media.editor.util.AppLog;
import com.qihoo.qme_glue.ScreenCallback;

import common.MainThreadHandler;

class ScreenCaptureCallback implements ScreenCallback{
    final CoverCaptureTask task;

    ScreenCaptureCallback(CoverCaptureTask task) {
        this.task = task;
    }

    @Override
    public void onScreenCallBack(long index, int path) {
        AppLog.d("ssssss", "index : "+index+"---- path : "+path);
        MainThreadHandler.post(new CoverSaveTask(this, index));
    }
}
