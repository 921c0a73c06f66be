/*
 * Makes the captured TextView VISIBLE when run; the TypefaceHelper2 owner is kept alongside it,
 * and the TextView must be non-null.
 */
package com.media.editor.material.helper;

import android.view.View;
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
        // Only the captured TextView is changed.
        this.textView.setVisibility(View.VISIBLE);
    }
}
