/*
 * Holds one music category as parsed from the server, extending HttpBaseBean. Fragment_Music_Type
 * uses id as the page's category, dataurl as the page's request URL, title as the tab text, flag
 * as the badge image and isStore as the page's store flag. The other fields are carried but not
 * read by the fragment. Every field except isStore is a String, left null when absent, and the
 * getters return exactly what was set.
 */
package com.media.editor.material.audio.music_new;

import com.media.editor.http.HttpBaseBean;

public class MusicTypeBean extends HttpBaseBean
{
    /**
     id	           标签id
     title	           标签名称
     showindex	     显示序列号
     dataurl	     服务器请求地址（请求标签下面的数据用）
     file	         服务器文件地址
     filemd5	     文件的MD5
     filesize	     文件大小
     thumb	         图标
     shortname       名字缩写
     */

    private String id;
    private String title;
    private String showindex;
    private String dataurl;
    private String file;
    private String filemd5;
    private String filesize;
    private String thumb;
    private String shortname;
    /**
     * Image URL for the tab badge; TypeTabAdapter shows the badge only when this is non-null and
     * non-empty.
     */
    private String flag;
    /**
     * bindPages passes this to each page through setStore.
     */
    private boolean isStore;

    public boolean isStore() {
        return isStore;
    }

    public void setStore(boolean store) {
        isStore = store;
    }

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

    public String getShowindex() {
        return showindex;
    }

    public void setShowindex(String showindex) {
        this.showindex = showindex;
    }

    public String getDataurl() {
        return dataurl;
    }

    public void setDataurl(String dataurl) {
        this.dataurl = dataurl;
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

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
