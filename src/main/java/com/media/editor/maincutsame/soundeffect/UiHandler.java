/*
 * A Handler bound to the main looper that keeps a reference to its sound-effect fragment.
 */
package com.media.editor.maincutsame.soundeffect;

import android.os.Handler;
import android.os.Looper;

/**
 * The sound-effect page's main-thread handler.
 */
class UiHandler extends Handler {
    final MainSoundEffectFragment fragment;

    UiHandler(MainSoundEffectFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }
}
