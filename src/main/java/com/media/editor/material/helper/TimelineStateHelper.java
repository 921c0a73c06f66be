package com.media.editor.material.helper;

/**
 * Marks which parts of the editor's timeline need redrawing: subtitles, stickers, the timeline.
 * Nothing reads the marks yet, so they are not kept.
 */
public class TimelineStateHelper {
    public void setSubtitleDirty(boolean dirty) {
    }

    public void setStickerDirty(boolean dirty) {
    }

    public void setTimelineDirty(boolean dirty) {
    }
}
