package com.media.editor.material.helper;

import android.view.View;
import android.widget.TextView;

/**
 * Shows the typeface's title view when its package starts unpacking.
 */
class FontUnzipStartRunnable implements Runnable {
    final TypefaceHelper2 helper;
    final TextView textView;

    FontUnzipStartRunnable(TypefaceHelper2 helper, TextView textView) {
        this.helper = helper;
        this.textView = textView;
    }

    @Override
    public void run() {
        textView.setVisibility(View.VISIBLE);
    }
}
