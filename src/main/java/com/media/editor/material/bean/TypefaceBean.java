/*
 * Maps one typeface group. The showindex string sets the group's display order, and list holds its
 * typefaces as ListBean entries. Each entry has an id, thumbnail, file, file name and an integer
 * vip value. All fields are plain getter and setter pairs with no checks, so every value is kept
 * as given.
 */
package com.media.editor.material.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A typeface group from the font list json: its typefaces and its display order.
 */
public class TypefaceBean implements Serializable {

    /**
     * Kept as a string, so a numeric order has to be parsed from it.
     */
    private String showindex;
    private List<ListBean> list;

    public String getShowindex() {
        return showindex;
    }

    public void setShowindex(String showindex) {
        this.showindex = showindex;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /** One downloadable typeface; vip is 1 for a VIP typeface. */
    public static class ListBean extends BaseMaterialBean implements Serializable {
        private String id;
        private String thumb;
        private String file;
        private String filename;
        /**
         * Defaults to 0 when never set, which reads as not VIP, since only 1 marks a VIP typeface.
         */
        private int vip;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }
    }
}
