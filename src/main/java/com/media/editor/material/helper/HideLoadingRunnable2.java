/*
 * Hides the callback's loading indicator when one exists.
 */
package com.media.editor.material.helper;

class HideLoadingRunnable2 implements Runnable {
    final SubtitleResponseCallback owner;

    HideLoadingRunnable2(SubtitleResponseCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.layout != null) {
            owner.layout.hideLoading();
        }
    }
}
