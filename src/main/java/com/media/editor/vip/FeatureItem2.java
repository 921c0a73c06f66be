package com.media.editor.vip;

/**
 * One feature tile: a drawable resource id and an already-resolved title string.
 */
public class FeatureItem2 {
    public FeatureItem2(){

    }
    public FeatureItem2(int drawableId,String title){
        this.drawableId = drawableId;
        this.title = title;
    }
    public int drawableId;
    public String title;
}
