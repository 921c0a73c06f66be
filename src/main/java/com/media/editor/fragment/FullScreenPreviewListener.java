/*
 * Passes only progress updates on to Fragment_FullScreenPlay; every other preview event is
 * ignored.
 */
package com.media.editor.fragment;

import com.media.editor.video.OnPreviewListener;

/**
 * The player's progress while in full screen: the subtitles follow the play time.
 */
class FullScreenPreviewListener implements OnPreviewListener {
    final Fragment_FullScreenPlay fragment;

    FullScreenPreviewListener(Fragment_FullScreenPlay fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMltPrepared() {
    }

    @Override
    public void onPreviewPrepared(String path) {
    }

    @Override
    public void onPreviewPaused() {
    }

    @Override
    public void onPreviewStoped() {
    }

    @Override
    public void onPreviewUpdateProgress(int index, long pos) {
        // The clip index and position reach onPreviewUpdateProgressImpl unchanged.
        fragment.onPreviewUpdateProgressImpl(index, pos);
    }

    @Override
    public void onPreviewStarted() {
    }

    @Override
    public void onPreviewError(int error) {
    }
}
