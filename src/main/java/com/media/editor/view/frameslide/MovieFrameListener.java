package com.media.editor.view.frameslide;

import com.media.editor.video.data.StickerObject;
import com.media.editor.video.data.XunfeiSubtitleSticker;

/**
 * What the timeline views report to the fragment that hosts them: clip and sticker selection,
 * sticker ranges, playback state and progress, and user touches. The views call several names for
 * the same event; those delegate to the one a host overrides. Events a host does not handle are
 * ignored.
 */
public interface MovieFrameListener {
    default void notifyClipSelected(int index) {
    }

    default void onStickerSelectChanged(boolean selected, int index, StickerObject sticker) {
    }

    default void onStickerRangeChanged(StickerObject sticker, long startTime, long endTime) {
    }

    default void onPlayStateChanged(boolean playing) {
    }

    default void onPlayProgress(long time) {
    }

    default void onSlideStopped() {
    }

    default void onStickerSelected(boolean selected, int index, StickerObject sticker) {
        onStickerSelectChanged(selected, index, sticker);
    }

    default void onItemSelected(boolean selected, int index, StickerObject sticker) {
        onStickerSelectChanged(selected, index, sticker);
    }

    default void onSubtitleChanged(boolean selected, int index, XunfeiSubtitleSticker sticker) {
        onStickerSelectChanged(selected, index, sticker);
    }

    default void onStickerTimeChanged(StickerObject sticker, long startTime, long endTime) {
        onStickerRangeChanged(sticker, startTime, endTime);
    }

    default void onFrameSelected(int index) {
        notifyClipSelected(index);
    }

    default void onSelectIndex(int index) {
        notifyClipSelected(index);
    }

    default void onPlayheadMoved(long time) {
        onPlayProgress(time);
    }

    default void onSeek(long time) {
        onPlayProgress(time);
    }

    /** The user touched the timeline, which takes over from playback. */
    default void onTouched() {
        onPlayStateChanged(false);
    }

    default void onUserInteraction() {
        onPlayStateChanged(false);
    }

    default void onTimelineTouched() {
        onPlayStateChanged(false);
    }

    default void onTouchMoved() {
        onPlayStateChanged(false);
    }

    default void setSeeking(boolean seeking) {
    }

    default void onZoomChanged(boolean zooming) {
    }

    default void notifyChanged(boolean changed) {
    }
}
