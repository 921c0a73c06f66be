/*
 * Holds one material group as a Serializable record: plain string metadata, a public pinyinName,
 * and a list of ListBean entries for the individual items. No method here validates or converts
 * the group fields, so numeric-looking values such as imagecount, thumbcount, showindex and
 * filesize stay text and each caller must parse them. ListBean adds per-item fields plus three
 * helpers that turn the mode, scale and fullscreen text into ints, falling back to 0 when the text
 * is null, empty or not a whole number.
 */
package com.media.editor.material.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Because Serializable is declared here, every field added to this class must itself be
 * serializable at runtime; whether the ListBean entries in list serialize depends on
 * BaseMaterialBean, since ListBean declares no Serializable of its own.
 */
public class LightEffectBean implements Serializable {

    private String title;
    private String subtitle;
    private String shortname;
    private String imagecount;
    private String thumbcount;
    private String showindex;
    private String thumb;
    private String file;
    private String filemd5;
    private String filesize;
    private String emoji;
    private String id;
    private String flag;
    private String templatetype;
    /**
     * Stays null until setList is called; getList hands back this same list object, so changes
     * made through it are seen by this bean.
     */
    private List<ListBean> list;
    /**
     * Public with no accessor, so code reads and writes it directly; nothing in this class assigns
     * it, and it stays null until some caller does.
     */
    public String pinyinName;

    public String getEmoji() {
        return emoji;
    }

    public String getFile() {
        return file;
    }

    public String getFilemd5() {
        return filemd5;
    }

    public String getFilesize() {
        return filesize;
    }

    public String getFlag() {
        return flag;
    }

    public String getId() {
        return id;
    }

    public String getImagecount() {
        return imagecount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getShortname() {
        return shortname;
    }

    public String getShowindex() {
        return showindex;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTemplatetype() {
        return templatetype;
    }

    public String getThumb() {
        return thumb;
    }

    public String getThumbcount() {
        return thumbcount;
    }

    public String getTitle() {
        return title;
    }

    public void setEmoji(String emoji) {
        this.emoji = emoji;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setFilemd5(String filemd5) {
        this.filemd5 = filemd5;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImagecount(String imagecount) {
        this.imagecount = imagecount;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public void setShowindex(String showindex) {
        this.showindex = showindex;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTemplatetype(String templatetype) {
        this.templatetype = templatetype;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setThumbcount(String thumbcount) {
        this.thumbcount = thumbcount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Keeps its text fields exactly as set; the Int helpers below parse on every call rather than
     * caching, so a later setter call shows up at once.
     */
    public static class ListBean extends BaseMaterialBean {

        private String title;
        private String showindex;
        private String playurl;
        private String duration;
        private String thumb;
        private String id;
        private String downurl;
        private String categoryid;
        private String mode;
        private String zoom;
        private String size;
        private String sizeformat;
        private String width;
        private String height;
        private String scale;
        private String fullscreen;

        /**
         * The only numeric field in ListBean kept as an int, so an absent value reads 0 rather
         * than null.
         */
        private int vip;

        /** A local copy of the thumbnail; empty means the thumb is loaded from its address. */
        private String thumbPath;

        public String getThumbPath() {
            return thumbPath;
        }

        public void setThumbPath(String thumbPath) {
            this.thumbPath = thumbPath;
        }

        public String getCategoryid() {
            return categoryid;
        }

        public String getDownurl() {
            return downurl;
        }

        public String getDuration() {
            return duration;
        }

        /**
         * Null or empty fullscreen returns 0 without parsing, and text that Integer.parseInt
         * rejects also returns 0. Example: "1" gives 1, while "1.0", " 1" or "3000000000" all give
         * 0, so a result of 0 cannot tell a real zero from bad or missing data.
         */
        public int getFullScreenInt() {
            int retInt = 0;
            try {
                if (!TextUtils.isEmpty(fullscreen)) {
                    // parseInt accepts an optional sign, so "-1" gives -1 and "+2" gives 2, but
                    // any surrounding space makes it fail.
                    retInt = Integer.parseInt(fullscreen);
                }
            } catch (NumberFormatException e) {
                // The exception is only printed, not rethrown, so callers never see a parse
                // failure.
                e.printStackTrace();
            }
            return retInt;
        }

        /**
         * Returns the raw text, unlike getFullScreenInt, so null and "" reach the caller
         * unchanged.
         */
        public String getFullscreen() {
            return fullscreen;
        }

        public String getHeight() {
            return height;
        }

        public String getId() {
            return id;
        }

        public String getMode() {
            return mode;
        }

        /**
         * Same rule as getFullScreenInt, applied to mode: "2" gives 2, null or "" gives 0, and
         * "abc" gives 0 after a printed stack trace.
         */
        public int getModeInt() {
            int retInt = 0;
            try {
                if (!TextUtils.isEmpty(mode)) {
                    retInt = Integer.parseInt(mode);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return retInt;
        }

        public String getPlayurl() {
            return playurl;
        }

        public String getScale() {
            return scale;
        }

        /**
         * Same rule applied to scale, so only whole-number text parses; "1.5" is rejected and
         * yields 0, not 1.
         */
        public int getScaleInt() {
            int retInt = 0;
            try {
                if (!TextUtils.isEmpty(scale)) {
                    retInt = Integer.parseInt(scale);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return retInt;
        }

        public String getShowindex() {
            return showindex;
        }

        public String getSize() {
            return size;
        }

        public String getSizeformat() {
            return sizeformat;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public int getVip() {
            return vip;
        }

        public String getWidth() {
            return width;
        }

        public String getZoom() {
            return zoom;
        }

        public void setCategoryid(String categoryid) {
            this.categoryid = categoryid;
        }

        public void setDownurl(String downurl) {
            this.downurl = downurl;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setFullscreen(String fullscreen) {
            this.fullscreen = fullscreen;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public void setPlayurl(String playurl) {
            this.playurl = playurl;
        }

        public void setScale(String scale) {
            this.scale = scale;
        }

        public void setShowindex(String showindex) {
            this.showindex = showindex;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setSizeformat(String sizeformat) {
            this.sizeformat = sizeformat;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public void setZoom(String zoom) {
            this.zoom = zoom;
        }
    }
}
