package com.media.editor.simpleEdit;

/**
 * Seeks the player to the current clip's saved position.
 */
class SeekStartTask implements Runnable {
    final Fragment_SimpleEdit fragment;

    SeekStartTask(final Fragment_SimpleEdit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.plController.seekTo(this.fragment.dataController.getCurrentClip().seekPosition);
    }
}
