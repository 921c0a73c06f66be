package com.media.editor.video;

/**
 * Told by FrameFilterControl each time a filter preview frame has been made: the filter's index
 * and the frame's file.
 */
public interface IFilterFrameControl {
    void onFilterFrame(int index, String path);
}
