package com.media.editor.material.audio;

import com.media.editor.uiInterface.editor_context;
import com.qihoo.qmev3.deferred.DeferredCallback;

/**
 * Runs on the UI thread once the wave loader is cleared. The loader itself is kept for the next
 * load, so this only records the checkpoint.
 */
class RecycleCallback2 extends DeferredCallback<Void> {

    RecycleCallback2(VolumeSlowEditFragment fragment) {
    }

    @Override
    public void run(Void param) {
        editor_context.getInstance().check_point(VolumeSlowEditFragment.TAG, "recycled");
    }
}
