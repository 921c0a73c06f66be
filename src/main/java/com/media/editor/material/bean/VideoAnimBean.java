/*
 * Holds a video-animation record and its list of entries as serializable data, with clone methods
 * that build independent copies. VideoAnimBean carries record-level values and a list of ListBean
 * entries, and each entry adds its own id, json text, timing floats and resource fields on top of
 * BaseMaterialBean. The outer clone copies every field, then clones each entry in order, so the
 * copy can be edited without touching the original's list or entries. Both clone methods copy
 * field by field, so a newly added field stays at its default in copies until the method is
 * extended.
 */
package com.media.editor.material.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoAnimBean implements Serializable {

    private int id;
    private String title;
    private String shortname;
    private String englishname;
    private String thumb;
    private int vip;
    private String file;
    private int showindex;
    /**
     * filesize is an int, so a size above Integer.MAX_VALUE cannot be held.
     */
    private int filesize;
    private String filemd5;
    private int imagecount;
    private int templatetype;
    private String flag;
    private int emoji;
    private String subtitle;
    private int thumbcount;
    private int camerasort;


    /**
     * list must be non-null before clone is called, because clone iterates it without a null
     * check.
     */
    private List<ListBean> list;
    /**
     * pinyinName is public with no accessors; clone copies it by direct assignment.
     */
    public String pinyinName;


    /**
     * Builds the copy with the no-arg constructor and setters instead of Object.clone, so no
     * Cloneable support is involved. Strings are shared, ints are copied and the list is rebuilt.
     * Example: a source with two entries yields a new list holding two new ListBean objects in the
     * same order.
     */
    public VideoAnimBean clone() {
        VideoAnimBean bean = new VideoAnimBean();
        bean.setShowindex(showindex);
        bean.setImagecount(imagecount);
        bean.setFlag(flag);
        bean.setEmoji(emoji);
        bean.setThumb(thumb);
        bean.setFilemd5(filemd5);
        bean.setFilesize(filesize);
        bean.setTitle(title);
        bean.setShortname(shortname);
        bean.setEnglishname(englishname);
        bean.setFile(file);
        bean.setTemplatetype(templatetype);
        bean.setSubtitle(subtitle);
        bean.setId(id);
        bean.setVip(vip);
        bean.setCamerasort(camerasort);
        bean.setThumbcount(thumbcount);
        bean.pinyinName = pinyinName;
        // A fresh ArrayList, so adding or removing entries on the copy leaves the source list
        // unchanged.
        List<ListBean> list = new ArrayList<>();
        for (ListBean bean1 : this.list) {
            // Each entry is cloned as well; sharing entries would let edits to a copied entry's
            // fields leak back into the source.
            list.add(bean1.clone());
        }
        // Assigned directly rather than through setList; the effect is the same, since setList
        // only stores the reference.
        bean.list = list;

        return bean;
    }

    public int getCamerasort() {
        return camerasort;
    }

    public void setCamerasort(int camerasort) {
        this.camerasort = camerasort;
    }

    public int getThumbcount() {
        return thumbcount;
    }

    public void setThumbcount(int thumbcount) {
        this.thumbcount = thumbcount;
    }

    public int getEmoji() {
        return emoji;
    }

    public void setEmoji(int emoji) {
        this.emoji = emoji;
    }

    public int getTemplatetype() {
        return templatetype;
    }

    public void setTemplatetype(int templatetype) {
        this.templatetype = templatetype;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public String getEnglishname() {
        return englishname;
    }

    public void setEnglishname(String englishname) {
        this.englishname = englishname;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public int getShowindex() {
        return showindex;
    }

    public void setShowindex(int showindex) {
        this.showindex = showindex;
    }

    public int getFilesize() {
        return filesize;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    public String getFilemd5() {
        return filemd5;
    }

    public void setFilemd5(String filemd5) {
        this.filemd5 = filemd5;
    }

    public int getImagecount() {
        return imagecount;
    }

    public void setImagecount(int imagecount) {
        this.imagecount = imagecount;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }


    /**
     * One animation entry; state inherited from BaseMaterialBean is not set by clone below, so a
     * copy gets only what a freshly constructed ListBean has for it.
     */
    public static class ListBean extends BaseMaterialBean {

        private int showindex;
        private String thumb;
        /**
         * json is stored and copied as a plain String; nothing here parses it.
         */
        private String json;
        private int id;
        private String title;
        private int vip;
        private int categoryid;
        /**
         * resId, animation_type and filterName are public with no accessors, yet clone copies each
         * of them.
         */
        public int resId;
        public String animation_type;
        public String filterName;

        /**
         * deftime, mintime and maxtime are public floats with no accessors; nothing here keeps
         * mintime <= deftime <= maxtime.
         */
        public float deftime;
        public float mintime;
        public float maxtime;

        /**
         * Copies all thirteen fields declared in ListBean, using setters for the private ones and
         * direct assignment for the public ones.
         */
        public ListBean clone() {//需要修改字段时，修改此clone方法
            ListBean bean = new ListBean();
            bean.setShowindex(showindex);
            bean.setThumb(thumb);
            bean.setJson(json);
            bean.setId(id);
            bean.setTitle(title);
            bean.setVip(vip);
            bean.setCategoryid(categoryid);
            bean.deftime = this.deftime;
            bean.mintime = this.mintime;
            bean.maxtime = this.maxtime;
            bean.resId = this.resId;
            bean.filterName = this.filterName;
            bean.animation_type = animation_type;

            return bean;
        }

        public String getJson() {
            return json;
        }

        public void setJson(String json) {
            this.json = json;
        }

        public int getCategoryid() {
            return categoryid;
        }


        public void setCategoryid(int categoryid) {
            this.categoryid = categoryid;
        }

        public int getShowindex() {
            return showindex;
        }

        public void setShowindex(int showindex) {
            this.showindex = showindex;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }
    }
}
