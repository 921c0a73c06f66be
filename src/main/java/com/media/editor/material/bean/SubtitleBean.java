/*
 * Holds the state of one subtitle material in the editor: resource paths and names, up to six text
 * strings plus a list of lines, font colour, alpha, outline and projection styling, a background,
 * an on-screen transform and a begin/end time. Most state sits in private fields behind plain
 * getters and setters. Some state is held in public fields that are read and written directly: the
 * background values, lines, position, anim, textList, isAISubtitle, jsonArtText and editTypeEnum.
 * copy() builds a new bean by passing each carried value through its setter or by direct
 * assignment, so only part of the state reaches the copy. Nothing here synchronises access or
 * validates values.
 */
package com.media.editor.material.bean;

import com.media.editor.material.view.BaseSubtitleRelativeView;

import java.util.ArrayList;

/**
 * Extends BaseMaterialBean, whose sortId is carried through copy() with the inherited accessors,
 * and overrides its copy() with the narrower SubtitleBean return type.
 */
public class SubtitleBean extends BaseMaterialBean {
    /**
     * Resource locations and catalogue data, all kept as strings; showindex, categoryid and fontid
     * are never parsed as numbers here.
     */
    private String smallPath, smallName, bgFilePath, bgFileName, jsonFilePath, jsonFileName, frame, framePath,
            categoryid, fontid, id, image, json, showindex, thumb, title, fontFilePath, fontTypefacePath;
    /**
     * Six separate text slots that copy() carries one by one; they are independent of textList.
     */
    private String text, text2, text3, text4, text5, text6;
    /**
     * Colours are held as strings, and no colour format is parsed or checked in this class.
     */
    private String fontColor,fontOutlineColor,fontProjectionColor;
    /**
     * fontAlpha, fontOutlineSize, fontProjectionAlpha and fontProjectionWidth start at -1 rather
     * than 0, so a bean never given these values reports -1, while the offset fields start at 0;
     * copy() passes a -1 through unchanged.
     */
    private float fontAlpha = -1,fontOutlineSize = -1,fontOutlineX,fontOutlineY,fontProjectionAlpha = -1,fontProjectionWidth = -1,fontProjectionX,fontProjectionY;
    /**
     * stickerId is not carried by copy(), so a copy starts with null here.
     */
    private String stickerId;
    /**
     * translateX, translateY, rotageDegree and scale are not carried by copy(), so a copy starts
     * with all four at 0.
     */
    private float translateX, translateY;//记录翻译的像素
    private float rotageDegree;
    private float scale;
    private String propertyIndex;//记录使用哪一项属性
    private boolean isIndependent;//是否是单独编辑的(默认是false);
    private boolean fontTypefaceVip;
    /**
     * These three fields are public; copy() carries only isAISubtitle, so jsonArtText and
     * editTypeEnum start as null in a copy.
     */
    public boolean isAISubtitle;
    public String jsonArtText;
    public BaseSubtitleRelativeView.EditTypeEnum editTypeEnum;
    /**
     * Both times are stored as given: nothing keeps endTime at or after beginTime, and copy()
     * leaves both at 0.
     */
    private long beginTime, endTime;

    /**
     * isRecover is not carried by copy(), so a copy starts with false.
     */
    private boolean isRecover;

    /**
     * The background colour, alpha and radius have no accessors and are copied by direct
     * assignment; a new bean has a null colour, alpha 0 and radius 0.
     */
    public String backgroundColor;
    public float backgroundAlpha;
    public int backgroundRadius;
    /**
     * lines, position and anim are public; copy() carries lines and position but not anim.
     */
    public int lines;
    public String position;
    public String anim;
    /**
     * Starts as an empty list, but because the field is public it can be replaced, including with
     * null, and copy() allows for that.
     */
    public ArrayList<String> textList = new ArrayList<>();


    /**
     * Sets lines to -2, so a bean whose lines were never assigned reports -2 rather than 0; every
     * other field takes its Java default or its initialiser.
     */
    public SubtitleBean() {
        lines = -2;
    }

    @Override
    public SubtitleBean copy() {
        SubtitleBean subtitleBean = new SubtitleBean();
        // Strings are shared by reference; String is immutable, so neither bean can change the
        // other's text through them.
        subtitleBean.setSmallPath(getSmallPath());
        subtitleBean.setSmallName(getSmallName());
        subtitleBean.setBgFilePath(getBgFilePath());
        subtitleBean.setBgFileName(getBgFileName());
        subtitleBean.setJsonFilePath(getJsonFilePath());
        subtitleBean.setJsonFileName(getJsonFileName());
        // sortId is read and written through accessors inherited from BaseMaterialBean.
        subtitleBean.setSortId(getSortId());
        subtitleBean.setFrame(getFrame());
        subtitleBean.setFramePath(getFramePath());
        subtitleBean.setCategoryid(getCategoryid());
        subtitleBean.setFontid(getFontid());
        subtitleBean.setId(getId());
        subtitleBean.setImage(getImage());
        subtitleBean.setJson(getJson());
        subtitleBean.setShowindex(getShowindex());
        subtitleBean.setThumb(getThumb());
        subtitleBean.setTitle(getTitle());
        subtitleBean.setFontFilePath(getFontFilePath());
        subtitleBean.setFontTypefacePath(getFontTypefacePath());
        subtitleBean.setFontColor(getFontColor());
        subtitleBean.setFontAlpha(getFontAlpha());
        subtitleBean.setFontOutlineSize(getFontOutlineSize());
        subtitleBean.setFontOutlineColor(getFontOutlineColor());
        subtitleBean.setFontOutlineX(getFontOutlineX());
        subtitleBean.setFontOutlineY(getFontOutlineY());
        subtitleBean.setFontProjectionAlpha(getFontProjectionAlpha());
        subtitleBean.setFontProjectionWidth(getFontProjectionWidth());
        subtitleBean.setFontProjectionColor(getFontProjectionColor());
        subtitleBean.setFontProjectionX(getFontProjectionX());
        subtitleBean.setFontProjectionY(getFontProjectionY());
        subtitleBean.backgroundColor = backgroundColor;
        subtitleBean.backgroundAlpha = backgroundAlpha;
        subtitleBean.backgroundRadius = backgroundRadius;
        subtitleBean.setIndependent(isIndependent());
        subtitleBean.setText(getText());
        subtitleBean.setText2(getText2());
        subtitleBean.setText3(getText3());
        subtitleBean.setText4(getText4());
        subtitleBean.setText5(getText5());
        subtitleBean.setText6(getText6());
        subtitleBean.setFontTypefaceVip(isFontTypefaceVip());
        subtitleBean.isAISubtitle = isAISubtitle;
        subtitleBean.lines = lines;
        subtitleBean.position = position;
        // The lines are copied into a new ArrayList, so the original and the copy can each be
        // edited on their own; a null list stays null.
        subtitleBean.textList = textList == null ? null : new ArrayList<>(textList);
        return subtitleBean;
    }

    public boolean isFontTypefaceVip() {
        return fontTypefaceVip;
    }

    public void setFontTypefaceVip(boolean fontTypefaceVip) {
        this.fontTypefaceVip = fontTypefaceVip;
    }

    public float getFontAlpha() {
        return fontAlpha;
    }

    public void setFontAlpha(float fontAlpha) {
        this.fontAlpha = fontAlpha;
    }

    public float getFontOutlineSize() {
        return fontOutlineSize;
    }

    public void setFontOutlineSize(float fontOutlineSize) {
        this.fontOutlineSize = fontOutlineSize;
    }

    public String getFontOutlineColor() {
        return fontOutlineColor;
    }

    public void setFontOutlineColor(String fontOutlineColor) {
        this.fontOutlineColor = fontOutlineColor;
    }

    public float getFontOutlineX() {
        return fontOutlineX;
    }

    public void setFontOutlineX(float fontOutlineX) {
        this.fontOutlineX = fontOutlineX;
    }

    public float getFontOutlineY() {
        return fontOutlineY;
    }

    public void setFontOutlineY(float fontOutlineY) {
        this.fontOutlineY = fontOutlineY;
    }

    public float getFontProjectionAlpha() {
        return fontProjectionAlpha;
    }

    public void setFontProjectionAlpha(float fontProjectionAlpha) {
        this.fontProjectionAlpha = fontProjectionAlpha;
    }

    public float getFontProjectionWidth() {
        return fontProjectionWidth;
    }

    public void setFontProjectionWidth(float fontProjectionWidth) {
        this.fontProjectionWidth = fontProjectionWidth;
    }

    public String getFontProjectionColor() {
        return fontProjectionColor;
    }

    public void setFontProjectionColor(String fontProjectionColor) {
        this.fontProjectionColor = fontProjectionColor;
    }

    public float getFontProjectionX() {
        return fontProjectionX;
    }

    public void setFontProjectionX(float fontProjectionX) {
        this.fontProjectionX = fontProjectionX;
    }

    public float getFontProjectionY() {
        return fontProjectionY;
    }

    public void setFontProjectionY(float fontProjectionY) {
        this.fontProjectionY = fontProjectionY;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setIndependent(boolean independent) {
        isIndependent = independent;
    }

    public boolean isIndependent() {
        return isIndependent;
    }

    public String getFontTypefacePath() {
        return fontTypefacePath;
    }

    public void setFontTypefacePath(String fontTypefacePath) {
        this.fontTypefacePath = fontTypefacePath;
    }

    public String getStickerId() {
        return stickerId;
    }

    public String getPropertyIndex() {
        return propertyIndex;
    }

    public String getFontFilePath() {
        return fontFilePath;
    }

    public void setFontFilePath(String fontFilePath) {
        this.fontFilePath = fontFilePath;
    }

    public void setPropertyIndex(String propertyIndex) {
        this.propertyIndex = propertyIndex;
    }

    public void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }

    public float getTranslateX() {
        return translateX;
    }

    public void setTranslateX(float translateX) {
        this.translateX = translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    public void setTranslateY(float translateY) {
        this.translateY = translateY;
    }

    /**
     * Returns the stored angle as set, with no normalisation to a range.
     */
    public float getRotageDegree() {
        return rotageDegree;
    }

    public void setRotageDegree(float rotageDegree) {
        this.rotageDegree = rotageDegree;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public String getSmallPath() {
        return smallPath;
    }

    public String getSmallName() {
        return smallName;
    }

    public String getBgFilePath() {
        return bgFilePath;
    }

    public String getBgFileName() {
        return bgFileName;
    }

    public String getJsonFilePath() {
        return jsonFilePath;
    }

    public String getJsonFileName() {
        return jsonFileName;
    }

    public String getFrame() {
        return frame;
    }

    public String getFramePath() {
        return framePath;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public String getFontid() {
        return fontid;
    }

    public String getId() {
        return id;
    }


    public String getText() {
        return text;
    }

    public String getText2() {
        return text2;
    }

    public String getText3() {
        return text3;
    }

    public String getText4() {
        return text4;
    }

    public String getText5() {
        return text5;
    }

    public String getText6() {
        return text6;
    }


    public String getImage() {
        return image;
    }


    public String getJson() {
        return json;
    }

    public String getShowindex() {
        return showindex;
    }


    public String getThumb() {
        return thumb;
    }


    public String getTitle() {
        return title;
    }


    public void setSmallPath(String smallPath) {
        this.smallPath = smallPath;
    }

    public void setSmallName(String smallName) {
        this.smallName = smallName;
    }

    public void setBgFilePath(String bgFilePath) {
        this.bgFilePath = bgFilePath;
    }

    public void setBgFileName(String bgFileName) {
        this.bgFileName = bgFileName;
    }

    public void setJsonFilePath(String jsonFilePath) {
        this.jsonFilePath = jsonFilePath;
    }

    public void setJsonFileName(String jsonFileName) {
        this.jsonFileName = jsonFileName;
    }

    public void setFrame(String frame) {
        this.frame = frame;
    }

    public void setFramePath(String framePath) {
        this.framePath = framePath;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public void setFontid(String fontid) {
        this.fontid = fontid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public void setText4(String text4) {
        this.text4 = text4;
    }

    public void setText5(String text5) {
        this.text5 = text5;
    }

    public void setText6(String text6) {
        this.text6 = text6;
    }


    public void setImage(String image) {
        this.image = image;
    }


    public void setJson(String json) {
        this.json = json;
    }

    public void setShowindex(String showindex) {
        this.showindex = showindex;
    }


    public void setThumb(String thumb) {
        this.thumb = thumb;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isRecover() {
        return isRecover;
    }

    public void setRecover(boolean recover) {
        isRecover = recover;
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
