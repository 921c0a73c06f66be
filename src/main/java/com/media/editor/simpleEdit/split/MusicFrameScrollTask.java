/*
 * Scrolls the slide panel horizontally to the pixel position of the current audio's play offset,
 * as converted by the slide view's data controller. It does nothing while there is no current
 * audio.
 */
package com.media.editor.simpleEdit.split;

class MusicFrameScrollTask implements Runnable {
    final Fragment_MusicFrame frame;

    MusicFrameScrollTask(Fragment_MusicFrame fragment_musicFrame) {
        this.frame = fragment_musicFrame;
    }

    @Override
    public void run() {
        if (this.frame.currentAudio != null) {
            this.frame.mSlidePanel.scrollTo((int) this.frame.musicSlideView.getDataController().toPixels(this.frame.currentAudio.getPlayOffsetTime()), 0);
        }
    }
}
