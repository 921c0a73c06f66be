package com.media.editor.fragment;

import android.view.View;

import com.media.editor.util.ToastUtil;

/**
 * On the main thread after saving: drops the loading cover (or keeps it from showing), then leaves
 * the preview when saved, else tells why it failed.
 */
class AudioExtractSaveResultTask implements Runnable {
    final AudioExtractSaveTask task;
    final boolean success;

    AudioExtractSaveResultTask(AudioExtractSaveTask task, boolean success) {
        this.task = task;
        this.success = success;
    }

    @Override
    public void run() {
        FragmentAudioExtractPreview preview = task.preview;
        preview.timerHelper.markShown();
        preview.loadingRoot.setVisibility(View.GONE);
        preview.loadingView.setVisibility(View.GONE);
        if (success) {
            FragmentNavigator.pop(preview);
        } else {
            ToastUtil.showToast(preview.errorMessage);
        }
    }
}
