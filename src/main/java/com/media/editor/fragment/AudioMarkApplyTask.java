/*
 * Passes the edit fragment's current audio bean to the frame-slide fragment's onAudioBeanUpdated
 * when run.
 */
package com.media.editor.fragment;

class AudioMarkApplyTask implements Runnable {
    final EditPopCallback holder;
    AudioMarkApplyTask(EditPopCallback h) {
        this.holder = h;
    }

    @Override
    public void run() {
        // currentAudio is read when the task runs, not when it is built.
        holder.editFragment.frameSlideFragment.onAudioBeanUpdated(holder.editFragment.currentAudio);
    }
}
