/*
 * Lists the video feature sources, each with an int id from 0 to 5, a display name and an English
 * key.
 */
package com.media.editor.material.bean;

import java.io.Serializable;

public enum VideoFromTypeEnum implements Serializable {
    VIDEO_BEAUTIFY(0, "精美滤镜", "video_beautify"),
    VIDEO_SPEED(1, "视频变速", "video_speed"),
    VIDEO_JOINT(2, "多段拼接", "video_joint"),
    VIDEO_SPLIT(3, "视频同框", "video_split"),
    VIDEO_TEMPLATE(4, "相册模板", "video_template"),
    VIDEO_EDIT(5, "自由剪辑", "video_edit");

    private int id;
    private String name;
    private String engName;

    VideoFromTypeEnum(int id, String name, String engName) {
        this.id = id;
        this.name = name;
        this.engName = engName;
    }

    public int getId() {
        return id;
    }

    /**
     * The setters change the shared enum constant itself, so a new id, name or engName is seen by
     * every user of that constant for the rest of the process.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEngName() {
        return engName;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }
}
