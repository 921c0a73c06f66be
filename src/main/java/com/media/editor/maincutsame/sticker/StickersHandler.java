/*
 * Holds its fragment but handles no messages itself; every message falls through to Handler's
 * default handling.
 */
package com.media.editor.maincutsame.sticker;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

class StickersHandler extends Handler {
    final StickersFragment fragment;

    StickersHandler(StickersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
    }
}
