package com.media.editor.view.frameslide;

public class ClipSegment {
    //类型
    public int type;
    /** Width of the segment in pixels. */
    public int width;
    /** Left edge of the segment in timeline pixels. */
    public int left;

    //本片段在时间轴上的起点
    public long startTime;
    //本片段的时长
    public long duration;

    public String filePath;
    /**
     * Used together with filePath as the frame cache key.
     */
    public long timeDiff;

    //所属片段(clip)的索引
    public int startIndex;
    //本段在片段内的索引
    public int endIndex;

}
