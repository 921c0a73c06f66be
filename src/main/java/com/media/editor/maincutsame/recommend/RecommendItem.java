/*
 * One section of the recommendation feed: the server's type code, a display title, and the list of
 * beans, whose class parseResponse chooses from the type.
 */
package com.media.editor.maincutsame.recommend;

import java.util.List;

/**
 * 推荐item的bean
 */
public class RecommendItem {

    /**
     * 4 滤镜
     * 19 特效
     * 26 贴纸
     * 29 音乐
     * 30 音效
     */

    public static final int TYPE_STICKER = 26;
    public static final int TYPE_SOUND_EFFECT = 30;
    public static final int TYPE_FILTER = 4;
    public static final int TYPE_EFFECT = 19;
    public static final int TYPE_MUSIC = 29;

    public int type ;
    public String title;
    public List items;
}
