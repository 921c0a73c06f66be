/*
 * Serves as both the download listener and its own Runnable: completed() posts this object to the
 * main thread and run() does the work there. The other download events, including error, have
 * empty bodies and change nothing.
 */
package com.media.editor.material.audio.sound;

import com.media.editor.helper.FileDownloadHelper;
import com.media.editor.material.BaseAudioBean;

import common.MainThreadHandler;

/**
 * Download of a sound file: when it completes and the sound is still the selected one, it is
 * previewed on the main thread.
 */
class SoundDownloadCallback implements FileDownloadHelper.FileDownloadListener, Runnable {
    final SoundChildFragment fragment;
    /**
     * The sound this download belongs to. It is compared by reference with fragment.selectedAudio.
     */
    final BaseAudioBean.AudioBean audioBean;

    SoundDownloadCallback(SoundChildFragment fragment, BaseAudioBean.AudioBean audioBean) {
        this.fragment = fragment;
        this.audioBean = audioBean;
    }

    @Override
    public void completed() {
        MainThreadHandler.post(this);
    }

    @Override
    public void run() {
        // If the user picked another row during the download, selectedAudio holds a different bean
        // and the preview is skipped. A null context means the fragment is detached, so its views
        // are left alone.
        if (fragment.getContext() != null && fragment.selectedAudio == audioBean) {
            fragment.previewAudio(audioBean);
        }
    }

    @Override
    public void pending(long soFarBytes, long totalBytes) {
    }

    @Override
    public void progress(long soFarBytes, long totalBytes, int progress) {
    }

    @Override
    public void paused(long soFarBytes, long totalBytes) {
    }

    @Override
    public void error(Throwable e) {
    }

    @Override
    public void warn() {
    }

    @Override
    public void dialogSure() {
    }

    @Override
    public void dialogCancel() {
    }
}
