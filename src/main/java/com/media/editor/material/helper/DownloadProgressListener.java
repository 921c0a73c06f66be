/*
 * Receives progress for one material download started by PipMaterialListHelper and mirrors it in
 * that material's list row. Partial progress updates the row's progress wheel with a percent.
 * Completion marks the bean LOADED and posts HideDownloadRowTask to the UI thread, which hides the
 * wheel and refreshes the adapter.
 */
package com.media.editor.material.helper;

import android.content.Context;

import com.media.editor.fragment.Fragment_packaging_title;
import com.media.editor.material.BaseMaterialHelper;
import com.media.editor.material.adpter.MaterialAdapter;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.PIPMaterialBean;

import common.logger.Logger2;

class DownloadProgressListener implements BaseMaterialHelper.ProgressCallback {
    final PipMaterialListHelper helper;
    final PIPMaterialBean pipMaterialBean;
    final Context context;
    final MaterialAdapter.MaterialViewHolder viewHolder;
    final MaterialAdapter mAdapter;

    DownloadProgressListener(PipMaterialListHelper pipMaterialListHelper, PIPMaterialBean pipMaterialBean, Context context, MaterialAdapter.MaterialViewHolder viewHolder, MaterialAdapter adapter) {

        this.helper=pipMaterialListHelper;
        this.pipMaterialBean=pipMaterialBean;
        this.context=context;
        this.viewHolder=viewHolder;
        this.mAdapter=adapter;
    }

    @Override
    public void onProgress(long currentBytes, long totalBytes, boolean done) {
        if (done){
            // The status is set before the context check, so the bean counts as LOADED even when
            // the row is not updated.
            pipMaterialBean.setDownloadStatus(DownloadStatus.LOADED);
            if (context==null){
                Logger2.warn(Fragment_packaging_title.class.getName()," downloadFile onProgress context is null");
                return;
            }
            helper.getActivity().runOnUiThread(new HideDownloadRowTask(this));
        }else{
            // Integer percent, e.g. 512 of 2048 bytes gives 25. A total of 0 gives 0.
            int percent=totalBytes != 0 ? (int) (currentBytes*100/totalBytes) : 0;
            // The wheel value is the percent times 3.6, truncated to an int. A percent of 25 gives
            // 90, and 100 gives 360.
            viewHolder.progressWheel.setProgress((int) (3.6* percent));
            viewHolder.progressWheel.setText(percent+"%");
        }
    }

    @Override
    public void onError(String msg) {
    }
}
