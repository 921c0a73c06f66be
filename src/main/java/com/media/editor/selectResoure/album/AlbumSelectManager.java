/*
 * Keeps the ordered list of picked media for an album picker and enforces the pick rules: a
 * maximum count, an optional list of template slots that also caps the count and sets a minimum
 * video duration, and at most two 4K items. addSelect and removeSelect each check their input,
 * change selectedList, and report the outcome through postSelectEvent as an EventBus SelectEvent
 * that carries the caller's position. Picked items are stored as clones with a 1-based select
 * index, and updateSelectIndexes keeps those numbers contiguous after a removal.
 */
package com.media.editor.selectResoure.album;

import com.media.editor.Course.CourseLogger;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.scan.MediaBean;
import com.media.editor.util.ResourceUtil;
import com.media.editor.video.template.draft.DraftTemplateReSelectData;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片、视频、混合的 选择
 */
public class AlbumSelectManager {


    // 仅视频
    public static final int TYPE_VIDEO = 1;
    // 仅图片 --
    public static final int TYPE_IMAGE = 2;
    // 视频+图片 混合
    public static final int TYPE_BOTH = 3;

    // 添加数据
    public static final int MODE_ADD = 1;
    // 删除数据
    public static final int MODE_REMOVE = 2;
    /**
     * Optional template slots. When the list is non-empty, pick number n (counting from 0) is
     * checked against entry n, and the list's size also caps how many items can be picked.
     */
    private List<DraftTemplateReSelectData> mDraftTemplateReSelectDataList;

    // 类型
    private int type = TYPE_VIDEO;
    // 最多添加数量
    private int maxCount = 8;

    /**
     * The failure texts are read from string resources once, when the manager is built.
     */
    private String maxCountMessage = ResourceUtil.getStringResource(R.string.failMaxedCount);
    private String max4kMessage = ResourceUtil.getStringResource(R.string.failMaxed4K);
    private String nullBeanMessage = ResourceUtil.getStringResource(R.string.failBeanNull);
    private String removeFailMessage = ResourceUtil.getStringResource(R.string.failRemove);

    // 已选择的素材集合
    private List<MediaBean> selectedList = new ArrayList<>();

    public AlbumSelectManager(int type, int maxCount){
        this.type = type;
        this.maxCount = maxCount;
    }

    /**
     * 上传添加素材或删除素材 是否成功
     */
    private void postSelectEvent(int pos, boolean add, boolean success, String msg, MediaBean mediaBean){
        // Every outcome of addSelect and removeSelect posts an event from here. The one exception
        // is the case in addSelect where clone() returns null, which returns false without an
        // event.
        EventbusEvents.SelectEvent selectEvent = new EventbusEvents.SelectEvent();
        selectEvent.position = pos;
        selectEvent.type = add?MODE_ADD:MODE_REMOVE;
        selectEvent.isSuccess = success;
        selectEvent.message = msg;
        selectEvent.mediaBean = mediaBean;
        EventBusHelper.post(selectEvent);
    }
    public boolean contains(MediaBean bean) {
        return selectedList.contains(bean);
    }
    public int getSelectedCount() {
        return selectedList.size();
    }
    public List<MediaBean> getSelectedList() {
        return selectedList;
    }

    public int getType() {
        return type;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * 更新选中项的序号
     */
    public void updateSelectIndexes() {
        // Numbers items from 1 in list order. After the second of three items is removed, the
        // remaining two become 1 and 2.
        for (int i = 0, j = selectedList.size(); i < j; i++) {
            MediaBean bean = selectedList.get(i);
            bean.setSelectIndex(i + 1);
        }
    }

    public void release() {
        selectedList.clear();
        selectedList = null;
    }

    public void setDraftTemplateDataList(List<DraftTemplateReSelectData> draftTemplateDataList) {
        this.mDraftTemplateReSelectDataList = draftTemplateDataList;
    }

    /**
     * 添加一个素材进入选中列表
     */
    public boolean addSelect(MediaBean bean,int pos){
        CourseLogger.infoDefault("-210917p-AlbumSelectManager-addSelect-01->");
        if(bean == null){
            postSelectEvent(pos, true,false, nullBeanMessage, bean);
            return false;
        }
        // This check runs before the template limit, so maxCount and the template size each cap
        // the count, and the smaller of the two decides.
        if(selectedList.size() >= maxCount){
            postSelectEvent(pos, true, false, maxCountMessage, bean);
            return false;
        }
        if(mDraftTemplateReSelectDataList != null && mDraftTemplateReSelectDataList.size() > 0){
            if(selectedList.size() >= mDraftTemplateReSelectDataList.size()){
                postSelectEvent(pos, true, false, maxCountMessage, bean);
                return false;
            } else {
                // The index equals the current pick count, so with two items picked, entry 2 (the
                // third slot) sets the rule.
                DraftTemplateReSelectData draftTemplateReSelectData = mDraftTemplateReSelectDataList.get(selectedList.size());
                if(bean.type == 0 ){
                    // Only beans whose type is 0 are checked, and an equal duration is refused
                    // too: with during 3000 and duration 3000, the add fails.
                    if(bean.duration <= draftTemplateReSelectData.during){
                        postSelectEvent(pos, true, false, "请添加大于等于" + draftTemplateReSelectData.during + "时长的视频", bean);
                        return false;
                    }
                }
            }
        }
        if(bean.is4K()){
            int count = 0;
            for(int i = 0, j = selectedList.size(); i < j; i++){
                if(selectedList.get(i).is4K()) count++;
            }
            // At most two 4K items may be picked. With two already in the list, count is 2 and a
            // third 4K item is refused.
            if(count >= 2){
                postSelectEvent(pos, true, false, max4kMessage, bean);
                return false;
            }
        }
        // The list stores a clone rather than the caller's bean. The clone is marked selected and
        // numbered size+1, so the fourth pick gets index 4.
        MediaBean selectedBean = bean.clone();
        if(selectedBean == null) return false;

        selectedBean.setSelected(true);
        selectedBean.setSelectIndex(selectedList.size() + 1);
        selectedList.add(selectedBean);
        postSelectEvent(pos, true, true, "", selectedBean);

        return true;
    }

    /**
     * 移除一个勾选的素材
     */
    public boolean removeSelect(MediaBean bean, int pos){
        if(bean == null) {
            postSelectEvent(pos, false, false, nullBeanMessage, bean);
            return false;
        }

        // List.remove matches by equals, so the caller's bean must compare equal to the stored
        // clone. On success, the caller's bean (not the stored one) is marked unselected with
        // index -1, and the rest are renumbered.
        boolean removeSuccess = selectedList.remove(bean);
        if(removeSuccess){
            bean.setSelected(false);
            bean.setSelectIndex(-1);
            updateSelectIndexes();
            postSelectEvent(pos, false, true,"", bean);
        } else {
            postSelectEvent(pos, false,false, removeFailMessage, bean);
        }

        return removeSuccess;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }
}
