package com.media.editor.material.audio.music_new;

import com.media.editor.material.bean.BaseMaterialBean;

import java.io.Serializable;

/**
 * One music item of the online, local or search lists, with the list's play state for it.
 */
public class MusicSingleBean extends BaseMaterialBean implements Serializable {

    private String id;
    private String title;
    private String author;
    private String url;
    private String thumb;
    /** Length in seconds. */
    private String duration;
    private String durationformat;
    private int mtype;
    private int vip;
    /** Beat mark times. */
    private long[] touchtime;
    /** The item's own json as the server sent it. */
    private String json_self;

    /** The row of MusicSelector showing this item. */
    public transient MusicSelector.MusicViewHolder mainViewHolder;
    /** The row of MusicNativeDialogFragment showing this item. */
    public transient MusicNativeDialogFragment.ItemHolder mListItemHolder;
    public PlayState state = PlayState.pause;
    public PlayState playState = PlayState.pause;
    /** Scroll offset of the cut start on the item's wave, in px. */
    public int startTime;
    public boolean deteleShow;
    public boolean isOpen;
    public int position;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDurationformat() {
        return durationformat;
    }

    public void setDurationformat(String durationformat) {
        this.durationformat = durationformat;
    }

    public int getMtype() {
        return mtype;
    }

    public void setMtype(int mtype) {
        this.mtype = mtype;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public long[] getTouchtime() {
        return touchtime;
    }

    public void setTouchtime(long[] touchtime) {
        this.touchtime = touchtime;
    }

    public String getJson_self() {
        return json_self;
    }

    public void setJson_self(String json_self) {
        this.json_self = json_self;
    }
}
