/*
 * One row of the works/likes list. Its type decides which field the adapter reads: TYPE_TIME uses
 * timeText for a header, and TYPE_WORK uses video.
 */
package com.media.editor.homepage.my;

import com.media.editor.homepage.VideoListBean;

public class WorkListItem {
    private String timeText;
    private int type;
    private VideoListBean video;

    /**
     * These values double as the RecyclerView view types returned by
     * WorkListAdapter.getItemViewType, which uses 0 when no item exists.
     */
    public static final int TYPE_TIME = 1;
    public static final int TYPE_WORK = 2;

    public WorkListItem(int type) {
        this.type = type;
    }

    public String getTimeText() {
        return timeText;
    }

    public int getType() {
        return type;
    }

    public VideoListBean getVideo() {
        return video;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideo(VideoListBean video) {
        this.video = video;
    }
}
