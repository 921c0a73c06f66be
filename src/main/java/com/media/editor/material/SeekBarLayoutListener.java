/*
 * One-shot layout listener: after the seek bar is laid out, it positions the content's per-item
 * text views and then unregisters itself.
 */
package com.media.editor.material;

import android.view.ViewTreeObserver;

class SeekBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    boolean hasMeasured;
    final InflexionContentLinear content;

    SeekBarLayoutListener(InflexionContentLinear content) {
        this.content = content;
        this.hasMeasured = false;
    }

    @Override
    public void onGlobalLayout() {
        // The flag makes the body run at most once, even if another layout pass arrives before the
        // removal takes effect.
        if (!hasMeasured) {
            hasMeasured = true;
            content.setPerTextViewPosition();
            com.media.editor.Course.ViewUtil.removeOnGlobalLayoutListener(content.seekBar.getViewTreeObserver(), this);
        }
    }
}
