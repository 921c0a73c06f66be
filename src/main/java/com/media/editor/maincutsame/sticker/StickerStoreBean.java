package com.media.editor.maincutsame.sticker;

import com.media.editor.material.bean.StickerAnimationClassifyBean;

/**
 * A sticker pack of the material store.
 */
public class StickerStoreBean {
    private String id;
    private String title;
    private String thumb;
    private String shortname;
    private String flag;
    private int vip;
    /** The pack's card is shown for the first time (its entry animation runs once). */
    public boolean isFirstShow = true;
    /** Unlocked by watching an ad or with credits. */
    public boolean unlock;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getShortname() { return shortname; }
    public void setShortname(String shortname) { this.shortname = shortname; }
    public String getFlag() { return flag; }
    public void setFlag(String flag) { this.flag = flag; }
    public int getVip() { return vip; }
    public void setVip(int vip) { this.vip = vip; }

    /** The pack as the editor's sticker classify entry. */
    public StickerAnimationClassifyBean parseStickerAnimationClassifyBean() {
        StickerAnimationClassifyBean classify = new StickerAnimationClassifyBean();
        classify.setId(id);
        classify.setTitle(title);
        classify.setThumb(thumb);
        return classify;
    }
}
