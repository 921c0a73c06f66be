package com.media.editor.fragment;

/**
 * Points the music pop already on top at the audio just selected, in edit mode.
 */
class MusicPopRefreshTask implements Runnable {
    final Fragment_Edit fragment;

    MusicPopRefreshTask(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.audioEditPop != null) {
            fragment.audioEditPop.setAddMode(false);
            fragment.audioEditPop.setAudioBean(fragment.currentAudio);
        }
    }
}
