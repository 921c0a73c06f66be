/*
 * Runs a single-clip tool. open shows a one-video picker and registers this object for its result.
 * When a video comes back, its media data is taken or built, the editor is emptied and given that
 * clip alone, and FragmentVideoBeautify opens for the tool type set earlier. setFromType must be
 * called before the pick, because the type is only read when that page opens.
 */
package com.media.editor.material.fragment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.media.editor.fragment.AddResListener;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.fragment.Fragment_Sort;
import com.media.editor.helper.EditorHelper;
import com.media.editor.scan.MediaBean;
import com.media.editor.selectResoure.fragment.Fragment_Select;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.EditorController;
import com.media.editor.uiInterface.MediaData;

import java.util.List;

/**
 * One-function tool on one clip (beautify or speed): picks one video, loads it as the editor's
 * only clip and shows FragmentVideoBeautify for the tool set by setFromType.
 */
public class MoreViewHideListener implements AddResListener {

    private FragmentVideoBeautify.FromTypeEnum fromType;
    /**
     * Kept from open so that the picked result can bind the editor helper to the activity.
     */
    private Context context;

    public void setFromType(FragmentVideoBeautify.FromTypeEnum fromType) {
        this.fromType = fromType;
    }

    /**
     * Opens the video picker.
     *
     * @param showTabs whether the picker offers its other tabs beside the videos
     */
    public void open(Context context, boolean showTabs) {
        this.context = context;
        Fragment_Select fragment = Fragment_Select.newInstance(showTabs, Fragment_Select.MODE_VIDEO_ONLY, 1, 1, false);
        fragment.setAddResListener(this);
        FragmentNavigator.open(fragment, 0, 0, 0, 0);
    }

    @Override
    public boolean onAddres(List<MediaBean> mediaBeans) {
        // Returns false and leaves the editor untouched when nothing was picked.
        if (mediaBeans == null || mediaBeans.isEmpty()) {
            return false;
        }
        MediaBean bean = mediaBeans.get(0);
        // A bean without ready data gets a new MediaData filled from the bean, and endTimeOld
        // copies the filled end time.
        MediaData md = bean.mediaData != null ? bean.mediaData : new MediaData();
        if (bean.mediaData == null) {
            Fragment_Sort.fillMediaData(md, bean);
            md.endTimeOld = md.endTime;
        }
        // A clip with no path is refused before the editor's clips are cleared.
        if (TextUtils.isEmpty(md.path)) {
            return false;
        }
        if (context instanceof Activity) {
            EditorHelper.getInstance().bindActivity((Activity) context);
        }
        // Clearing first makes the picked video the editor's only clip.
        EditorController.getInstance().clearAll();
        EditorController.getInstance().getClipList().add(md);
        editor_context.getInstance().notifyClipChanged();
        FragmentNavigator.open(FragmentVideoBeautify.newInstance(fromType), 0, 0, 0, 0);
        return true;
    }
}
