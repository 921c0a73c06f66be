/*
 * Makes the captured TextView visible when run; it is built with a SubtitleHelper and that view.
 */
package com.media.editor.material.helper;

import android.view.View;
import android.widget.TextView;

class ShowTextViewRunnable implements Runnable {
    final SubtitleHelper fragment;
    final TextView textView;

    ShowTextViewRunnable(SubtitleHelper fragment, TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }

    @Override
    public void run() {
        textView.setVisibility(View.VISIBLE);
    }
}
