/*
 * Holds one watch-history entry through getters and setters. The history adapter reads itemType to
 * choose between a header row and a video row. Header rows show only typeTitle. Video rows show
 * name, duration and the thumb image, and a tap plays url, being ignored when url is null.
 */
package com.media.editor.homepage.bean;

/**
 * One watched video in the local watch history. itemType 1 marks a day header row of the list,
 * whose text is typeTitle; video rows keep 0.
 */
public class MyWatchHistoryBean {
    private String id;
    private String qid;
    private String name;
    private String nickname;
    private String avatar;
    private String thumb;
    /**
     * The click listener plays this; when it is null a tap does nothing.
     */
    private String url;
    /**
     * Shown to the user exactly as stored, so it holds display text, not a number.
     */
    private String duration;
    private String size;
    private String comment;
    private long time;
    /**
     * The adapter treats only 1 as a header; 0 and any other value make a video row.
     */
    private int itemType;
    /**
     * Read only for header rows.
     */
    private String typeTitle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }
}
