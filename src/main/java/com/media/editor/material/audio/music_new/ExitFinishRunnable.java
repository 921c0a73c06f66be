package com.media.editor.material.audio.music_new;

/**
 * Runs once the music panel has been removed: takes down the VIP sign it may have shown.
 */
class ExitFinishRunnable implements Runnable {
    final Fragment_Music fragment;

    ExitFinishRunnable(Fragment_Music fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showVipSign(false, "");
    }
}
