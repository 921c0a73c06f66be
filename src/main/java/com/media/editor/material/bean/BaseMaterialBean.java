/*
 * Holds the download and selection state of a material entry. getDownloadStatus turns a null
 * status into NONE, and copy() builds a new BaseMaterialBean from six of these fields.
 */
package com.media.editor.material.bean;

import com.media.editor.http.HttpBaseBean;

import java.io.Serializable;

public class BaseMaterialBean extends HttpBaseBean implements Serializable {
    /**
     * Reads each value through its getter, so a null status is copied as NONE and is also stored
     * as NONE on this instance. viewTag is shared by reference, not duplicated. The result is
     * always a plain BaseMaterialBean, so no subclass fields are carried over.
     */
    public BaseMaterialBean copy() {
        BaseMaterialBean baseMaterialBean = new BaseMaterialBean();
        baseMaterialBean.setDownloadStatus(getDownloadStatus());
        baseMaterialBean.setSelected(isSelected());
        baseMaterialBean.setViewTag(getViewTag());
        baseMaterialBean.setSortId(getSortId());
        baseMaterialBean.setFilePath(getFilePath());
        baseMaterialBean.setAutoDownload(isAutoDownload());
        return baseMaterialBean;
    }

    private DownloadStatus downloadStatus;//下载状态
    private String filePath;//本地路径
    private boolean isSelected;//是否选中
    private int sortId;//排序
    private Object viewTag;
    private boolean isAutoDownload = false;

    /**
     * Replaces null with NONE and keeps it, so after setDownloadStatus(null) the next call returns
     * NONE again.
     */
    public DownloadStatus getDownloadStatus() {
        if (downloadStatus == null) {
            return downloadStatus = DownloadStatus.NONE;
        }
        return downloadStatus;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getSortId() {
        return sortId;
    }

    public Object getViewTag() {
        return viewTag;
    }

    public boolean isAutoDownload() {
        return isAutoDownload;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAutoDownload(boolean autoDownload) {
        isAutoDownload = autoDownload;
    }

    public void setDownloadStatus(DownloadStatus downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public void setViewTag(Object viewTag) {
        this.viewTag = viewTag;
    }
}
