package com.media.editor.view.frameslide;

public class ClipSegment {
    //类型
    public int type;
    public int sequence;
    public int layerIndex;

    //本片段的入点
    public long startOffset;
    //本片段的出点
    public long endTime;

    public String filePath;
    /**
     * Used together with filePath as the frame cache key.
     */
    public long timeDiff;

    //本片段的起始索引
    public int startIndex;
    //本片段的结束索引
    public int endIndex;

}
