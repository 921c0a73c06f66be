package com.media.editor.aialbum;

import com.media.editor.scan.MediaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One AI album: its scene title, the path of its cover medium and the media sorted into it.
 */
public class TimelineSnapPoint {

    public String title;
    public String path;
    public final List<MediaBean> beans = new ArrayList<>();

    public TimelineSnapPoint setTitle(String title) {
        this.title = title;
        return this;
    }

    public TimelineSnapPoint setPath(String path) {
        this.path = path;
        return this;
    }
}
