/*
 * Serializable holder for one share request: text fields (quote, hash tag, title, description,
 * url), a share type, single or multiple image and video paths, and a preview photo. Each setter
 * stores its argument and returns the same bean, so a request is built by chaining calls and read
 * back through the getters.
 */
package com.media.editor.overseashare;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every field, so the lists stored here must be serializable
 * implementations before a bean can be serialized.
 */
public class OverSeaShareBean implements Serializable {
    // 评论
    public String quote;
    // 专题
    public String hashTag;
    // 分享标题
    public String contentTitle;
    // 分享描述
    public String contentDescription;
    // 分享url
    public String url;
    // 分享类型
    public OverSeaShareEnum shareEnum;
    // 图片分享---单张
    public String imagePath;
    // 图片分享---多张
    public List<String> imagePathList;
    // 视频分享---单个
    public String videoPath;
    // 视频分享---多个
    public java.util.List<String> videoPathList;
    // 多图分享封面
    public String previewPhoto;

    /**
     * Getters return the fields as stored, including null for anything never set.
     */
    public String getContentDescription() {
        return contentDescription;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getHashTag() {
        return hashTag;
    }

    public String getImagePath() {
        return imagePath;
    }

    public List<String> getImagePathList() {
        return imagePathList;
    }

    public String getPreviewPhoto() {
        return previewPhoto;
    }

    public String getQuote() {
        return quote;
    }

    public OverSeaShareEnum getShareEnum() {
        return shareEnum;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public List<String> getVideoPathList() {
        return videoPathList;
    }

    /**
     * Returns this so setters chain, for example new
     * OverSeaShareBean().setContentTitle(t).setUrl(u).
     */
    public OverSeaShareBean setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
        return this;
    }

    public OverSeaShareBean setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
        return this;
    }

    public OverSeaShareBean setHashTag(String hashTag) {
        this.hashTag = hashTag;
        return this;
    }

    public OverSeaShareBean setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through the
     * bean.
     */
    public OverSeaShareBean setImagePathList(List<String> imagePathList) {
        this.imagePathList = imagePathList;
        return this;
    }

    public OverSeaShareBean setPreviewPhoto(String previewPhoto) {
        this.previewPhoto = previewPhoto;
        return this;
    }

    public OverSeaShareBean setQuote(String quote) {
        this.quote = quote;
        return this;
    }

    public OverSeaShareBean setShareEnum(OverSeaShareEnum shareEnum) {
        this.shareEnum = shareEnum;
        return this;
    }

    public OverSeaShareBean setUrl(String url) {
        this.url = url;
        return this;
    }

    public OverSeaShareBean setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        return this;
    }

    /**
     * Like setImagePathList, this keeps the given list reference.
     */
    public OverSeaShareBean setVideoPathList(List<String> videoPathList) {
        this.videoPathList = videoPathList;
        return this;
    }
}
