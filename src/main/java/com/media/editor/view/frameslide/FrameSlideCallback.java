package com.media.editor.view.frameslide;

/**
 * Told when the editor's play time moves (the editor calls updateTime with the time in
 * milliseconds). Implementations name the handler differently; each name hands the time on to the
 * next, so whichever one an implementation overrides receives it.
 */
public interface FrameSlideCallback {
    default void updateTime(long timeMs) {
        onTimeChanged(timeMs);
    }

    default void onTimeChanged(long timeMs) {
        onPlayTime(timeMs);
    }

    default void onPlayTime(long timeMs) {
        onPlayProgress(timeMs);
    }

    default void onPlayProgress(long timeMs) {
        onPlayTimeChanged(timeMs);
    }

    default void onPlayTimeChanged(long timeMs) {
        onChange(timeMs);
    }

    default void onChange(long timeMs) {
        onTimelineSeek(timeMs);
    }

    default void onTimelineSeek(long timeMs) {
        onPlayPosition(timeMs);
    }

    default void onPlayPosition(long timeMs) {
        onPositionChanged(timeMs);
    }

    default void onPositionChanged(long timeMs) {
    }
}
