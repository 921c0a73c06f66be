/*
 * Deferred task that opens the soft keyboard and then clears the edit view's isFirst flag, so
 * first-time handling is marked done.
 */
package com.media.editor.material.fragment;

import com.media.editor.util.KeyboardUtil;

class ClearFirstFlagTask implements Runnable {
    final FragmentSubtitleViewEdit editView;

    ClearFirstFlagTask(FragmentSubtitleViewEdit editView) {
        this.editView = editView;
    }

    @Override
    public void run() {
        KeyboardUtil.showSoftKeyboard();
        editView.isFirst = false;
    }
}
