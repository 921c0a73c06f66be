/*
 * Applies a loaded subtitle category list to the subtitle dialog. It hides the network error view,
 * replaces the dialog's data, takes the first category as current, filters that category's
 * subtitles by its directory, then either keeps the local files or starts a download. The list
 * must be non-empty and start with a SubtitleClassifyBean, or get(0) or the cast fails.
 */
package com.media.editor.record;

import android.view.View;

import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.SubtitleBean;
import com.media.editor.material.bean.SubtitleClassifyBean;

import java.util.ArrayList;
import java.util.List;

class RecordSubtitleLoadRunnable implements Runnable {

    final RecordSubtitleSelDialog subtitleDialog;
    final List list;

    RecordSubtitleLoadRunnable(RecordSubtitleSelDialog subtitleDialog, List list) {
        this.subtitleDialog = subtitleDialog;
        this.list = list;
    }

    @Override
    public void run() {
        subtitleDialog.netErrorLayout.setVisibility(View.GONE);

        subtitleDialog.dataList.clear();
        subtitleDialog.dataList.addAll(list);

        subtitleDialog.classifyBean = (SubtitleClassifyBean) list.get(0);
        // The category directory becomes filterText, which the select step later prefixes to each
        // subtitle's JSON name.
        subtitleDialog.filterText = subtitleDialog.subtitleManager.getClassifyDir(subtitleDialog.classifyBean);
        // When subtitleList is null a new list is created before addAll below.
        if (subtitleDialog.subtitleList != null)
            subtitleDialog.subtitleList.clear();
        else
            subtitleDialog.subtitleList = new ArrayList<>();
        subtitleDialog.subtitleList.addAll(((SubtitleClassifyBean) list.get(0)).getList());
        // The field now points at the filtered copy, not the list filled above.
        subtitleDialog.subtitleList = subtitleDialog.filterSubtitles(subtitleDialog.filterText, subtitleDialog.subtitleList);
        boolean isSubtitleExeists = subtitleDialog.allFilesExist();
        // Local files are kept only when the category is marked loaded and all files exist;
        // otherwise the status is reset to NONE and the category is loaded again. An empty filter
        // result also starts a load.
        if ((subtitleDialog.classifyBean.getDownloadStatus() == DownloadStatus.LOADED) && isSubtitleExeists) {
            ArrayList<SubtitleBean> filterList = subtitleDialog.filterSubtitles(subtitleDialog.filterText, subtitleDialog.subtitleList);
            if (filterList != null && filterList.size() != 0) {
                subtitleDialog.subtitleList.clear();
                subtitleDialog.subtitleList.addAll(filterList);
            } else {
                subtitleDialog.loadSubtitles(subtitleDialog.classifyBean);
            }
        } else {
            subtitleDialog.classifyBean.setDownloadStatus(DownloadStatus.NONE);
            subtitleDialog.loadSubtitles(subtitleDialog.classifyBean);
        }
        // The progress bar is hidden on every branch; the grid data is built only when subtitles
        // remain.
        subtitleDialog.subtitleDownloadHelper.hideProgress(subtitleDialog.progressBar);
        if (!subtitleDialog.subtitleList.isEmpty()) {
            subtitleDialog.initData();
        }
    }
}
