/*
 * One-shot global-layout listener: after the owner's template list next lays out, it unregisters
 * itself and continues the scroll to the stored position through moveToPositionNext.
 */
package com.media.editor.video.template.packaging;

import android.view.ViewTreeObserver;

import com.media.editor.Course.ViewUtil;

class MoveAfterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Fragment_Packaging_Template owner;
    final int position;
    final boolean recover;
    boolean hasMeasured;

    MoveAfterLayoutListener(Fragment_Packaging_Template owner, int position, boolean recover) {
        this.owner = owner;
        this.position = position;
        this.recover = recover;
        hasMeasured = false;
    }

    @Override
    public void onGlobalLayout() {
        // The flag makes the move run at most once even if onGlobalLayout is called again.
        if (!hasMeasured) {
            hasMeasured = true;
            // Clearing the owner's reference records that no layout listener is pending any more.
            owner.curOnGlobalLayoutListener = null;
            ViewUtil.removeOnGlobalLayoutListener(owner.templateRV.getViewTreeObserver(), this);
            owner.moveToPositionNext(position, recover);
        }
    }
}
