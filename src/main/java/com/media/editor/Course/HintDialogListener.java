/*
 * Title-bar handler for a hint dialog. Back dismisses the dialog held by the given HintFLBg, and
 * next does nothing.
 */
package com.media.editor.Course;

import android.view.View;

import com.media.editor.view.NavTitleBar;

class HintDialogListener extends NavTitleBar {

    @Override
    public void back() {
        hintBg.dialog.dismiss();
    }

    @Override
    public void next() {

    }

    final HintFLBg hintBg;
    HintDialogListener(HintFLBg hintBg, View view) {
        super(view);
        this.hintBg = hintBg;
    }
}
