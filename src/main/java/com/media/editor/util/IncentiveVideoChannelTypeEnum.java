/*
 * Lists ad placements, each with a numeric id, a Chinese display label and a lowercase English
 * key, all readable through getters.
 */
package com.media.editor.util;

/**
 * 视频广告渠道类型
 */
public enum IncentiveVideoChannelTypeEnum {
    /**
     * Ids run 0 to 12 in declaration order, so each equals the constant's ordinal; nothing checks
     * that they stay unique.
     */
    WATERMARK(0, "水印", "watermark"),
    TEMPLATE(1, "模板", "template"),
    EXPORT(2, "导出", "export"),
    SUBTITLE_TRANSFER(3, "字幕转写", "subtitle_transfer"),
    FILTER_VIGOUR(4, "滤镜-活力", "filter_vigour"),
    FILTER_CINEMA(5, "滤镜-电影感", "filter_cinema"),
    FILTER_FLIM(6, "滤镜-胶片", "filter_flim"),
    /**
     * From here on each constant name is the same as its engName.
     */
    photopage_banner(7, "相册选择页banner广告", "photopage_banner"),
    projectlist_banner(8, "项目列表页banner广告", "projectlist_banner"),
    completepage_banner(9, "制作完成页面banner广告", "completepage_banner"),
    watermark_reward(10, "去除水印激励视频广告", "watermark_reward"),
    function1_reward(11, "滤镜风景分类激励视频广告", "function1_reward"),
    function2_reward(12, "滤镜人物分类激励视频广告", "function2_reward");
    private int id;
    private String name ;

    public String getEngName() {
        return engName;
    }

    private String engName ;
    /**
     * Sets each field once; with no setters the values stay fixed.
     */
    IncentiveVideoChannelTypeEnum(int id, String name , String engName){
        this.id = id ;
        this.name = name;
        this.engName = engName ;
    }
    public int getId() {
        return id;
    }
    public String getName() {
        return name;
    }
}
