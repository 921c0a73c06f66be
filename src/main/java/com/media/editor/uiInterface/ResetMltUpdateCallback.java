/*
 * Reacts to the engine's update callback by logging and posting a ResetMltDelayedTask on handler2
 * with zero delay, so the reload runs later on that handler's thread, outside the callback. The
 * type and parameters are ignored, so any update triggers it.
 */
package com.media.editor.uiInterface;

import com.media.editor.Course.CourseLogger;
import com.qihoo.qme_glue.UpdateCallback;

class ResetMltUpdateCallback implements UpdateCallback {
    final editor_context editor; final boolean withWatermark; final boolean refreshPreview; final Runnable onDone;

    ResetMltUpdateCallback(editor_context editor, boolean withWatermark, boolean refreshPreview, Runnable onDone) {
        this.editor = editor; this.withWatermark = withWatermark; this.refreshPreview = refreshPreview; this.onDone = onDone;
    }

    @Override
    public void onUpdateCallBack_Q(int type, int p1, int p2) {
        CourseLogger.infoDefault("-210927p-editor_context-resetMltData-in3-01-time->" + System.currentTimeMillis());
        editor.check_point("editor_context","onUpdateCallBack_Q back2.");
        editor.handler2.postDelayed(new ResetMltDelayedTask(this),0);
    }
}
