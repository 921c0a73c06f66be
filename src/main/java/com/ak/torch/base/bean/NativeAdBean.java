/*
 * Mutable holder for one network ad's creative assets, filled only through setters and attached to
 * a ReportBuilder for Torch's reports. Of its fields, only description can be read back here.
 */
package com.ak.torch.base.bean;

import org.json.JSONArray;

/**
 * The assets of one network ad, as reported to Torch.
 */
public class NativeAdBean {
    private String contentImg;
    /**
     * The ad's images as a JSON array, kept by reference; contentImg holds the main image
     * separately.
     */
    private JSONArray imageList;
    private int imageWidth;
    private int imageHeight;
    private String title;
    private String adLogo;
    private String description;
    private String adSourceName;
    private String adSourceIcon;
    /**
     * Numeric id of the network the ad came from, stored alongside its name and icon.
     */
    private int adSourceId;
    private String buttonText;

    public void setContentImg(String contentImg) {
        this.contentImg = contentImg;
    }

    public void setImageList(JSONArray imageList) {
        this.imageList = imageList;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAdLogo(String adLogo) {
        this.adLogo = adLogo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setAdSourceName(String adSourceName) {
        this.adSourceName = adSourceName;
    }

    public void setAdSourceIcon(String adSourceIcon) {
        this.adSourceIcon = adSourceIcon;
    }

    public void setAdSourceId(int adSourceId) {
        this.adSourceId = adSourceId;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }
}
