/*
 * Reacts to taps on subtitle grid items according to the download state of the font each subtitle
 * uses. It looks up the typeface by the subtitle's font id. It starts a font download when the
 * font is absent, and marks the subtitle loaded when the font is already present.
 */
package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.material.adpter.SubtitleGridAdapter;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.SubtitleBean;
import com.media.editor.material.bean.TypefaceBean;

class SubtitleItemStatusListener implements SubtitleGridAdapter.GridItemListener {
    final FragmentSubTitle fragment;

    SubtitleItemStatusListener(FragmentSubTitle fragmentSubTitle){
        fragment =fragmentSubTitle;
    }

    public void onItemClick(int itemPosition, SubtitleBean bean, View view) {
        // A null bean, or a font id that fontHelper cannot find, ends the tap with no change.
        if (bean == null) {
            return;
        }
        TypefaceBean.ListBean typefaceBean =fragment.fontHelper.findItemById(bean.getFontid());
        if (typefaceBean == null) {
            return;
        }
        switch (typefaceBean.getDownloadStatus()) {
            case NONE:
                // NONE means the font is not on the device yet, so the download starts for this
                // bean and view.
                fragment.downloadFont(typefaceBean, view, bean);
                return;
            case LOADED:
                // The subtitle copies the font's LOADED status, and the grid redraws to show it.
                bean.setDownloadStatus(DownloadStatus.LOADED);
                fragment.gridAdapter.notifyDataSetChanged();
                return;
            // Any other font status returns without a change.
            default:
                return;
        }
    }
}
