/*
 * Second half of a reset started through ResetMltUpdateCallback, run on handler2. It clears effect
 * ids, refills the engine data with the watermark and preview flags, restores bound stickers when
 * refreshPreview is set, and runs onDone.
 */
package com.media.editor.uiInterface;

import com.media.editor.Course.CourseLogger;

class ResetMltDelayedTask implements Runnable {
    final ResetMltUpdateCallback parent;
    ResetMltDelayedTask(ResetMltUpdateCallback parent) { this.parent = parent; }

    @Override
    public void run() {
        CourseLogger.infoDefault("-210927p-editor_context-resetMltData-in3-09-time->" + System.currentTimeMillis());
        parent.editor.cleanEffectId();
        parent.editor.fillMltData(parent.withWatermark, parent.refreshPreview);
        if (parent.refreshPreview) {
            parent.editor.recoverBindingStickers();
        }
        if (parent.onDone!=null)parent.onDone.run();
        CourseLogger.infoDefault("-210927p-editor_context-resetMltData-in3-99-time->" + System.currentTimeMillis());
    }
}
