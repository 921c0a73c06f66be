/*
 * Saves the fragment's current media data through the shared editor context, reading curMediaData
 * when run rather than when built.
 */
package com.media.editor.simpleEdit;

import com.media.editor.uiInterface.editor_context;

class SaveMediaTask implements Runnable {
    final Fragment_SimpleEdit fragment;

    SaveMediaTask(final Fragment_SimpleEdit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        editor_context.getInstance().saveMediaData(this.fragment.curMediaData);
    }
}
