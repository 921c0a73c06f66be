package com.media.editor.selectResoure.entity;

import com.media.editor.scan.MediaBean;

/**
 * One cell of the picker grid: a date header (type 1) or a media file (type 2), with its column.
 */
public class MediaItem {

    private final int type;
    private final MediaBean mediaBean;
    private int spanIndex;

    public MediaItem(int type, MediaBean mediaBean) {
        this.type = type;
        this.mediaBean = mediaBean;
    }

    public int getType() {
        return type;
    }

    public MediaBean getMediaBean() {
        return mediaBean;
    }

    public int getSpanIndex() {
        return spanIndex;
    }

    public void setSpanIndex(int spanIndex) {
        this.spanIndex = spanIndex;
    }
}
