package com.media.editor.fragment;

/**
 * Plays the local copy of the reference video in a loop.
 */
class LocalPlayTask implements Runnable {
    final Fragment_Separate_Preview fragment;

    LocalPlayTask(final Fragment_Separate_Preview fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.effectView.setDataSource(this.fragment.jsScreenInfo.filePath);
        this.fragment.effectView.start();
        this.fragment.effectView.setLooping(true);
    }
}
