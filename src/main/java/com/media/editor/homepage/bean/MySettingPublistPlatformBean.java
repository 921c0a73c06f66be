/*
 * Holds values for one entry: three strings and two ints behind plain accessors with no checks.
 * Unset strings read null and unset ints read 0.
 */
package com.media.editor.homepage.bean;

public class MySettingPublistPlatformBean {
    private String content;
    private String name;
    private int resId;
    private int state;
    private String tag;
    /**
     * The only public field and the only one without accessors, so callers assign and read it
     * directly.
     */
    public String idName;

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public int getState() {
        return state;
    }

    public String getTag() {
        return tag;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
