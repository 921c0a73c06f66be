/*
 * A serializable holder for one subtitle's placement (translation, rotation and scale) plus index,
 * categoryId and jsonName strings, mirroring the fields of the same names in SubtitleBean; it only
 * stores values.
 */
package com.media.editor.material.bean;

import java.io.Serializable;

public class SubtitlePropertyBean implements Serializable {
    private float translateX, translateY;//记录翻译的像素
    private float rotageDegree;
    /**
     * All four floats default to 0, so a fresh bean has scale 0 until setScale runs.
     */
    private float scale;
    /**
     * The three strings are stored as given and are never parsed or checked.
     */
    private String index,categoryId,jsonName;//第几项

    public float getTranslateX() {
        return translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    public float getRotageDegree() {
        return rotageDegree;
    }

    public float getScale() {
        return scale;
    }

    public String getIndex() {
        return index;
    }

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Each setter accepts any float, including a negative or NaN value.
     */
    public void setTranslateX(float translateX) {
        this.translateX = translateX;
    }

    public void setTranslateY(float translateY) {
        this.translateY = translateY;
    }

    public void setRotageDegree(float rotageDegree) {
        this.rotageDegree = rotageDegree;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getJsonName() {
        return jsonName;
    }

    public void setJsonName(String jsonName) {
        this.jsonName = jsonName;
    }
}
