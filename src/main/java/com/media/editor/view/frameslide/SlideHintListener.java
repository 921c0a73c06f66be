package com.media.editor.view.frameslide;

/**
 * Lets the timeline's music and subtitle tracks tell their host whether their hint is to be
 * shown: the music track shows it while a music item is selected.
 */
public interface SlideHintListener {
    void onMusicSlideShown(boolean hasMusicSelected);

    void onSubtitleSlideShown(boolean shown);

    default void showHint(boolean musicSelected) {
        onMusicSlideShown(musicSelected);
    }
}
