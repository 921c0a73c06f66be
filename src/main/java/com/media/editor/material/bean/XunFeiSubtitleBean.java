package com.media.editor.material.bean;

import java.io.Serializable;

/**
 * One recognised subtitle line: its text, style files and times, and the sticker made from it.
 */
public class XunFeiSubtitleBean implements Serializable {

    private String text;
    private String fontTypefacePath;
    private String jsonFilePath;
    private long beginTime;
    private long endTime;
    /** Position string of the sticker, e.g. "{-1,-1,7,-1}". */
    public String position;
    /** Start and end inside the clip, speed applied. */
    public long lStartTimeInClip;
    public long lEndTimeInClip;
    /** Id of the clip the line belongs to. */
    public String strMediaId;
    /** An XFSubtitleTypeEnum id. */
    public int xfType;
    public int stickerId;
    /** The sticker id the line had before the subtitles were rebuilt. */
    public int oldStickerId;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFontTypefacePath() {
        return fontTypefacePath;
    }

    public void setFontTypefacePath(String fontTypefacePath) {
        this.fontTypefacePath = fontTypefacePath;
    }

    public String getJsonFilePath() {
        return jsonFilePath;
    }

    public void setJsonFilePath(String jsonFilePath) {
        this.jsonFilePath = jsonFilePath;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
