/*
 * Forwards a click to the subtitle view's handleClick and catches any exception, which is only
 * printed and never reaches the click dispatcher.
 */
package com.media.editor.fragment;

import android.view.View;

class SubtitleClickListener implements View.OnClickListener {
    final Fragment_Edit editor;

    SubtitleClickListener(Fragment_Edit j) {
        this.editor = j;
    }

    @Override
    public void onClick(View v) {
        try {
            this.editor.mSubtitleView.handleClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
