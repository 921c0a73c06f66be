package com.media.editor.fragment;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler of the record screen; the screen posts its delayed UI tasks to it.
 */
class RecordUiHandler extends Handler {
    final Fragment_Record fragment;

    RecordUiHandler(Fragment_Record fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }
}
