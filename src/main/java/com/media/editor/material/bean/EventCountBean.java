/*
 * Carries a picture count and a video count as ints, both 0 until set; Serializable lets it pass
 * through Java serialization.
 */
package com.media.editor.material.bean;

import java.io.Serializable;

public class EventCountBean implements Serializable {
    private int picNum;
    private int videoNum;

    public int getPicNum() {
        return picNum;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setPicNum(int picNum) {
        this.picNum = picNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }
}
