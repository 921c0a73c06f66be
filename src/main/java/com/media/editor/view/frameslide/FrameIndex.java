package com.media.editor.view.frameslide;

/**
 * Both ends start at -1 until assigned. They are passed as a pair to provider.getItem.
 */
public class FrameIndex {
    public int startIndex = -1;
    public int endIndex = -1;

}
