package com.media.editor.view.frameslide;

/**
 * A frame slot on the timeline: startIndex is the clip index, endIndex the segment index within
 * that clip. Both start at -1 until assigned. They are passed as a pair to provider.getItem.
 */
public class FrameIndex {
    public int startIndex = -1;
    public int endIndex = -1;

}
