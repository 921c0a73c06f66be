/*
 * Lists three subtitle edit contexts, each with an id from 0 to 2 and a Chinese label; setId and
 * setDate (which sets the label) change that constant for all code that uses it.
 */
package com.media.editor.material.bean;

public enum SubtitleEditStyleEnum {
    MAIN_EDIT(0,"主界面字幕"),
    SUBTITLE_EIDT(1,"字幕编辑界面"),
    VOICE_EDIT(2,"讯飞语音字幕");

    private int id;
    private String name;

    SubtitleEditStyleEnum(int id, String name){
        this.id = id;
        this.name = name;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setDate(String name) {
        this.name = name;
    }
}
