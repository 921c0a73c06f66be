/*
 * A network-loaded description of one template list entry. It holds its identity, media URLs,
 * size, duration and author fields, a template type code, and optional ad objects for entries that
 * are ads. Apart from getImageWidthHeight, which reads a size suffix from the image or thumb URL,
 * the methods only read or set fields.
 */
package com.media.editor.video.template;

import com.ak.torch.core.wrapper.SemiNativeAdWrapper;
import com.ak.torch.core.loader.api.semi.SemiNativeAdLoaderWrapper;

import android.text.TextUtils;
import android.view.View;

import com.media.editor.http.HttpBaseBean;

public class TemplateData extends HttpBaseBean {

    /**
     * Values for templatetype. New instances default to TEMPLATE_TYPE_NORMAL.
     */
    public static final int TEMPLATE_TYPE_NORMAL = 1;
    public static final int TEMPLATE_TYPE_CHANGE_FACE = 2;
    public static final int TEMPLATE_TYPE_WIDE = 3;
    public static final int TEMPLATE_TYPE_SPLIT_SCREEN = 4;
    public static final int TEMPLATE_TYPE_FRAME = 5;
    public static final int TEMPLATE_TYPE_DRAFT_TO_TEMPLATE = 12;


    public int id;
    public String title;
    public String file;
    public String cover;
    public String username;
    public int showindex;
    public String qid;
    public String appuse;
    public String video;
    public String image;
    public String thumb;
    public String icon;
    public String userlogo;
    public int width;
    public int height;
    public String detailnote;
    public int duration;
    public String durationformat;
    public String filemd5;
    public String listnote;
    public int position;
    /**
     * Ad view, loader and ad object for entries where isAd is set. isAdLoaded records whether
     * loading finished.
     */
    public View adView;
    public SemiNativeAdLoaderWrapper mLoader;
    public SemiNativeAdWrapper mSemiNativeAd;

    public boolean videoDownloadedStat = false;

    public int templatetype = TEMPLATE_TYPE_NORMAL;

    public int templatePosition;
    public boolean isPlayGif;
    public int userv;
    public int categoryid;
    /**
     * Reads the size from the text after the last '#' in image, or in thumb when image is empty.
     * For example, "a.jpg#720x1280" gives {720, 1280}. A non-empty image without '#' does not fall
     * back to thumb. The result is null when there is no '#', the suffix does not split into
     * exactly two parts, or either part is not an integer.
     */
    public int[] getImageWidthHeight() {

        String ratioString = !TextUtils.isEmpty(image) ? image : thumb;
        if (!TextUtils.isEmpty(ratioString)) {
            int indexOfFlag = ratioString.lastIndexOf("#");
            int[] wh = null;
            if (indexOfFlag >= 0) {
                // String.split drops trailing empty parts, so "720x1280x" still gives two parts.
                String[] suffix = ratioString.substring(indexOfFlag + 1).split("x");
                if (suffix.length == 2) {
                    int width = 0, height = 0;
                    try {
                        width = Integer.parseInt(suffix[0]);
                        height = Integer.parseInt(suffix[1]);
                        wh = new int[]{width, height};
                    } catch (Exception e) {
                        return null;
                    }
                    return wh;
                }
            }

        }
        return null;
    }
    public View getAdView() {
        return adView;
    }

    public SemiNativeAdLoaderWrapper getmLoader() {
        return mLoader;
    }

    public SemiNativeAdWrapper getmSemiNativeAd() {
        return mSemiNativeAd;
    }

    public boolean isAdLoaded;
    public boolean isAd;

    public boolean isAd() {
        return isAd;
    }

    public boolean isAdLoaded() {
        return isAdLoaded;
    }

    public int getTemplatePosition() {
        return templatePosition;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getFile() {
        return file;
    }

    public String getThumb() {
        return thumb;
    }

    public String getCover() {
        return cover;
    }

    public int getCategoryid() {
        return categoryid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getShowindex() {
        return showindex;
    }

    public String getAppuse() {
        return appuse;
    }

    public void setAppuse(String v) {
        this.appuse = v;
    }

    public String getVideo() {
        return video;
    }

    public String getImage() {
        return image;
    }

    public String getUserlogo() {
        return userlogo;
    }

    public void setUserlogo(String userlogo) {
        this.userlogo = userlogo;
    }

    public String getDetailnote() {
        return detailnote;
    }

    public String getDurationformat() {
        return durationformat;
    }

    public String getFilemd5() {
        return filemd5;
    }

    public String getListnote() {
        return listnote;
    }

    public  void init(){
    }

    private String titleTrue;
}
