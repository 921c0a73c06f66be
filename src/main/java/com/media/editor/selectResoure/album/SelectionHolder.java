/*
 * Process-wide holder for a single AlbumSelectManager, created lazily with double-checked locking
 * on a volatile field. create() builds a fresh manager, and each accessor forwards to it. When no
 * manager exists, accessors return a neutral value (false, 0 or null) instead of failing.
 * onDestroy releases the manager and drops it, so later calls get those defaults until create()
 * runs again.
 */
package com.media.editor.selectResoure.album;

import com.media.editor.scan.MediaBean;
import com.media.editor.video.template.draft.DraftTemplateReSelectData;

import java.util.List;

/**
 * 持有所有选择相册的资源列表
 */
public class SelectionHolder {
    private static volatile SelectionHolder instance;
    private AlbumSelectManager manager;
    private List<DraftTemplateReSelectData> mDraftTemplateReSelectDataList;

    private SelectionHolder() {
    }

    public static SelectionHolder getInstance() {
        if (instance == null) {
            synchronized (SelectionHolder.class) {
                if (instance == null) {
                    instance = new SelectionHolder();
                }
            }
        }
        return instance;
    }

    public boolean contains(MediaBean bean) {
        if (manager == null) {
            return false;
        }
        return manager.contains(bean);
    }

    public int getSelectedCount() {
        if (manager == null) {
            return 0;
        }
        return manager.getSelectedCount();
    }

    public List<MediaBean> getSelectedList() {
        if (manager == null) {
            return null;
        }
        return manager.getSelectedList();
    }

    public int getType() {
        if (manager == null) {
            return 0;
        }
        return manager.getType();
    }

    public int getMaxCount() {
        if (manager == null) {
            return 0;
        }
        return manager.getMaxCount();
    }
    public void setDraftTemplateDataList(List<DraftTemplateReSelectData> mDraftTemplateReSelectDataList){
        // The list is kept here, but create() does not pass it to a new manager, so it must be set
        // again after create() to take effect.
        this.mDraftTemplateReSelectDataList = mDraftTemplateReSelectDataList;
        if (manager == null) {
            return;
        }
        manager.setDraftTemplateDataList(mDraftTemplateReSelectDataList);
    }
    public boolean addSelect(MediaBean bean, int pos){
        if (manager == null) {
            return false;
        }
        return manager.addSelect(bean, pos);
    }
    public void create(int type, int maxCount) {
        // Any earlier manager is replaced without release(), so its list is left as it was.
        manager = new AlbumSelectManager(type, maxCount);
    }

    public boolean removeSelect(MediaBean bean, int pos){
        if (manager == null) {
            return false;
        }
        return manager.removeSelect(bean, pos);
    }

    /**
     * 清空选择列表
     */
    public void onDestroy() {
        if (manager == null) {
            return;
        }
        // The manager's list is cleared before the reference is dropped.
        manager.release();
        manager = null;
    }
}
