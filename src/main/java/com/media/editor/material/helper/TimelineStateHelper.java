package com.media.editor.material.helper;

/**
 * Marks which parts of the editor's timeline need redrawing: subtitles, stickers, the timeline.
 */
public class TimelineStateHelper {
    private boolean subtitleDirty;
    private boolean stickerDirty;
    private boolean timelineDirty;

    public void setSubtitleDirty(boolean dirty) {
        subtitleDirty = dirty;
    }

    public void setStickerDirty(boolean dirty) {
        stickerDirty = dirty;
    }

    public void setTimelineDirty(boolean dirty) {
        timelineDirty = dirty;
    }
}
