package com.media.editor.material.helper;

import android.widget.TextView;

class ShowTextViewRunnable2 implements Runnable {
    final TypefaceHelper2 owner;
    final TextView textView;

    ShowTextViewRunnable2(TypefaceHelper2 typefaceHelper, TextView textView) {
        this.owner = typefaceHelper;
        this.textView = textView;
    }

    @Override
    public void run() {
        // 0 is View.VISIBLE; only the captured TextView is changed.
        this.textView.setVisibility(0);
    }
}
