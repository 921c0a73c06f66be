/*
 * Callbacks for drag start, drag end and seek, each given a time value.
 */
package com.media.editor.simpleEdit.split;

public interface SplitChangeListener {
    void onEndDrag(long time, boolean flag);

    void onSeekTo(long time);

    void onStartDrag(long time, boolean flag);
}
