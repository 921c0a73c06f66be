package com.media.editor.material.audio;

import com.media.editor.video.OnPreviewListener;

/**
 * Preview events of the cut dialog: progress moves the seek point and stops at the clip end,
 * state changes update the play button.
 */
class AudioCutPreviewListener implements OnPreviewListener {
    final AudioCutDialogFragment fragment;

    AudioCutPreviewListener(AudioCutDialogFragment fragment) {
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
        fragment.onPreviewStateChange();
    }

    @Override
    public void onPreviewStoped() {
        fragment.onPreviewStateChange();
    }

    @Override
    public void onPreviewUpdateProgress(int index, long pos) {
        fragment.moveSeekPoint(pos);
        fragment.dealPlayEnd(pos);
    }

    @Override
    public void onPreviewStarted() {
        fragment.onPreviewStateChange();
    }

    @Override
    public void onPreviewError(int error) {
    }
}
