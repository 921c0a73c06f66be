package com.media.editor.material.fragment;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler of the progress-bar text style page.
 */
class ColorHandlerCallback extends Handler {
    final FragmentProgressTextStyle fragment;

    ColorHandlerCallback(FragmentProgressTextStyle fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }
}
