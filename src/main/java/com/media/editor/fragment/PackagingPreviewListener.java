/*
 * Bridges the preview player's callbacks to the packaging page. Only progress updates are
 * forwarded, with their clip index and position, to onPreviewUpdateProgressImpl; preparation,
 * start, pause, stop and errors are ignored.
 */
package com.media.editor.fragment;

import com.media.editor.video.OnPreviewListener;

/**
 * Preview events of the packaging page: play progress moves the subtitles and the watermark.
 */
class PackagingPreviewListener implements OnPreviewListener {
    final Fragment_Packaging fragment;

    PackagingPreviewListener(final Fragment_Packaging fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMltPrepared() {
    }

    @Override
    public void onPreviewPrepared(final String path) {
    }

    @Override
    public void onPreviewPaused() {
    }

    @Override
    public void onPreviewStoped() {
    }

    /**
     * The index and pos pass through unchanged, so any conversion to subtitle or watermark timing
     * is done in the fragment.
     */
    @Override
    public void onPreviewUpdateProgress(final int index, final long pos) {
        this.fragment.onPreviewUpdateProgressImpl(index, pos);
    }

    @Override
    public void onPreviewStarted() {
    }

    /**
     * Errors are not surfaced by this listener.
     */
    @Override
    public void onPreviewError(final int error) {
    }
}
