package com.media.editor.vip;

/**
 * One feature tile: a drawable resource id and an already-resolved title string. isMore marks the
 * closing "more features" tile of a list.
 */
public class FeatureItem2 {
    public FeatureItem2(){

    }
    public FeatureItem2(int drawableId,String title){
        this.drawableId = drawableId;
        this.title = title;
    }
    public FeatureItem2(int drawableId, String title, boolean isMore) {
        this(drawableId, title);
        this.isMore = isMore;
    }
    public int drawableId;
    public String title;
    public boolean isMore;
}
