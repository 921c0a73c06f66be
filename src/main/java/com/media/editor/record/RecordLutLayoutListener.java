/*
 * One-shot layout listener: on the first global layout pass it tells the filter dialog its views
 * are measured, then unregisters itself from the seek bar's observer.
 */
package com.media.editor.record;

import android.view.ViewTreeObserver;

import com.media.editor.Course.ViewUtil;

class RecordLutLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final RecordLutDialog lutDialog;
    boolean hasMeasured = false;

    RecordLutLayoutListener(RecordLutDialog lutDialog) {
        this.lutDialog = lutDialog;
    }

    @Override
    public void onGlobalLayout() {
        if (!hasMeasured) {
            hasMeasured = true;
            lutDialog.onLayoutMeasured();
            ViewUtil.removeGlobalLayoutListener(lutDialog.seekBar.getViewTreeObserver(), this);
        }
    }
}
