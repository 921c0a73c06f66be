/*
 * Finishes an engine reset when the engine reports onPrepared. It hides the progress dialog, tells
 * the wrapped callback, and applies the picture watermark if asked and allowed. It then
 * unregisters itself, clears pending handler2 work, restores bound stickers when refreshPreview is
 * set, and runs onDone. Any other event type is only logged.
 */
package com.media.editor.uiInterface;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.fragment.Fragment_packaging_water_mark;
import com.media.editor.helper.EditorHelper;
import com.media.editor.simpleEdit.Fragment_SimpleEdit;
import com.qihoo.qme_glue.MainRunner;
import com.qihoo.qme_glue.UIUpdateCallback;

class ResetMltCallback implements UIUpdateCallback {
    final editor_context editor; final UIUpdateCallback callback; final boolean withWatermark; final boolean refreshPreview; final Runnable onDone;
    ResetMltCallback(editor_context editor, UIUpdateCallback callback, boolean withWatermark, boolean refreshPreview, Runnable onDone) { this.editor = editor; this.callback = callback; this.withWatermark = withWatermark; this.refreshPreview = refreshPreview; this.onDone = onDone; }

    @Override
    public void onMltUpdateCallBack(int type, int position, int index) {
        CourseLogger.infoDefault("-210927p-editor_context-resetMltData-in2-01-time->" + System.currentTimeMillis());
        MainRunner.CallBackType mltCallback = MainRunner.CallBackType.getByType(type);
        if (mltCallback == MainRunner.CallBackType.onPrepared) {
            EditorHelper.getInstance().hideDialogInChildThread();
            if (callback != null) {
                // The wrapped callback receives OnMainRunnerUpdate with zero arguments, not the
                // onPrepared event itself.
                callback.onMltUpdateCallBack(MainRunner.CallBackType.OnMainRunnerUpdate.ordinal(),0,0);
            }
            // The watermark needs all three: the request flag, the locked resolution and the
            // app-wide watermark switch.
            if (withWatermark && Fragment_SimpleEdit.resolutionLocked && MediaApplication.isWaterMarkEnabled()) {
                Fragment_packaging_water_mark.applyPicWatermark(3, null);
            }
            editor.setUIUpdateCallback(null);
            // This clears every queued handler2 task, including any ResetMltDelayedTask still
            // waiting to run.
            editor.handler2.removeCallbacksAndMessages(null);
            if (refreshPreview) {
                editor.recoverBindingStickers();
            }
            if (onDone!=null)onDone.run();
        }
        CourseLogger.infoDefault("-210927p-editor_context-resetMltData-in2-99-time->" + System.currentTimeMillis());
    }
}
