package com.media.editor.fragment;

import com.media.editor.view.frameslide.ClipSegment;

import java.util.TreeMap;

/**
 * Where one clip lies on the timeline: its pixels, its start time on the timeline, the clip info
 * it shows and the thumbnail segments it is drawn in.
 */
public class ClipLayout {
    public int clipIndex;
    public int index;
    public int startPixel;
    public int endPixel;
    /** Start on the timeline, in milliseconds. */
    public long startTime;
    public ClipInfo mClipInfo;
    /** Thumbnail segments by their order in the clip. */
    public TreeMap<Integer, ClipSegment> segments = new TreeMap<>();
}
