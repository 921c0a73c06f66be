package com.media.editor.material.audio;

import com.media.editor.video.OnPreviewListener;

/**
 * Preview events of the audio-effect panel: state changes update the play button. Play times
 * arrive through the panel's FrameSlideCallback.
 */
class PreviewListener implements OnPreviewListener {
    final VolumeWaveView view;

    PreviewListener(VolumeWaveView view) {
        this.view = view;
    }

    @Override
    public void onMltPrepared() {
    }

    @Override
    public void onPreviewPrepared(String path) {
    }

    @Override
    public void onPreviewPaused() {
        view.onPreviewStateChange();
    }

    @Override
    public void onPreviewStoped() {
        view.onPreviewStateChange();
    }

    @Override
    public void onPreviewUpdateProgress(int index, long pos) {
    }

    @Override
    public void onPreviewStarted() {
        view.onPreviewStateChange();
    }

    @Override
    public void onPreviewError(int error) {
    }
}
