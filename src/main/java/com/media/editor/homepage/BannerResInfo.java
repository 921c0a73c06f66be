package com.media.editor.homepage;

import android.text.TextUtils;

/**
 * One banner of the home, parsed from the banner list of the server. clickparam is the page the
 * banner opens.
 */
public class BannerResInfo implements Cloneable {
    public String imageUrl;
    public String markImage;
    public String title;
    public String subtitle;
    public String subtitleTextColor;
    public String clickparam;
    public boolean isAd;

    /**
     * A banner with a title carries text to draw over the image.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(title);
    }

    public String getSubtitleTextColor() {
        return subtitleTextColor;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
