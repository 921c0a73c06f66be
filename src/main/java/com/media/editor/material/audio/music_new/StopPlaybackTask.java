/*
 * Runnable that hides the loading indicator and then calls stop on the given Fragment_Music_Type.
 */
package com.media.editor.material.audio.music_new;

import com.media.editor.helper.EditorHelper;

class StopPlaybackTask implements Runnable {
    final Fragment_Music_Type fragment;

    StopPlaybackTask(Fragment_Music_Type fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        EditorHelper.getInstance().hideLoading();
        fragment.stop();
    }
}
