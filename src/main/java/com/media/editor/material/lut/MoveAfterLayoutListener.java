/*
 * One-shot global-layout listener that defers a LUT list move until the list has laid out. It then
 * hands the stored position and recover flag to moveToPositionNext.
 */
package com.media.editor.material.lut;

import android.view.ViewTreeObserver;

import com.media.editor.Course.ViewUtil;

/**
 * Global layout listener for move after layout
 */
class MoveAfterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LutDialogFragment fragment;
    final int position;
    final boolean recover;
    boolean hasMeasured;

    MoveAfterLayoutListener(LutDialogFragment fragment, int position, boolean recover) {
        this.fragment = fragment;
        this.position = position;
        this.recover = recover;
        this.hasMeasured = false;
    }

    @Override
    public void onGlobalLayout() {
        // hasMeasured makes the body run at most once, even if the callback fires again.
        if (!hasMeasured) {
            hasMeasured = true;
            // curOnGlobalLayoutListener is cleared so the fragment no longer holds this finished
            // listener.
            fragment.curOnGlobalLayoutListener = null;
            ViewUtil.removeOnGlobalLayoutListener(
                    fragment.lutRecycler.getViewTreeObserver(),
                    this
            );
            fragment.moveToPositionNext(position, recover);
        }
    }
}
