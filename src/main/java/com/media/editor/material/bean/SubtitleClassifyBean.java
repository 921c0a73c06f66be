/*
 * Holds one subtitle category as plain getter and setter pairs: an id, title, thumbnail, a file
 * string with its filemd5 string, a flag, and the list of SubtitleBean styles the category groups.
 * It extends BaseMaterialBean and is Serializable, so it can be passed whole between screens.
 */
package com.media.editor.material.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A subtitle style category from the subtitle list, with its styles.
 */
public class SubtitleClassifyBean extends BaseMaterialBean implements Serializable {

    private String id;
    private String title;
    private String thumb;
    private String file;
    private String filemd5;
    private String flag;
    /**
     * Null until set; getList returns the stored list itself, so changes to it show in this bean.
     */
    private List<SubtitleBean> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getFilemd5() {
        return filemd5;
    }

    public void setFilemd5(String filemd5) {
        this.filemd5 = filemd5;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<SubtitleBean> getList() {
        return list;
    }

    public void setList(List<SubtitleBean> list) {
        this.list = list;
    }
}
