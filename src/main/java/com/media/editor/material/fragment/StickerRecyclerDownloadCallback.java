/*
 * Receives FileDownloadHelper events for one sticker in the recycler view. It turns them into
 * analytics records, changes to the material's download status, and updates to that item's view
 * holder. Each completed, cancelled, failed or paused download fills params with category id,
 * title, milliseconds since the fragment's downloadStartTime and an outcome pair in ext2/ext3. It
 * then logs the event "qhme_video_sticker_download". Completion and progress post Runnables to the
 * UI thread, while the failure callbacks change the holder's views in place.
 */
package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.fragment.Fragment_packaging_title;
import com.media.editor.helper.FileDownloadHelper;
import com.media.editor.material.adpter.StickerRecyclerAdapter;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.PIPMaterialBean;
import com.media.editor.util.EventLogger;
import common.logger.Logger2;

import java.util.HashMap;

class StickerRecyclerDownloadCallback implements FileDownloadHelper.FileDownloadListener{
    final FragmentStickerTabItemRecyclerV fragment;
    final StickerRecyclerAdapter.StickerRecyclerViewHolder holder;
    final FileDownloadHelper downloader;
    final PIPMaterialBean material;
    /**
     * Event map supplied by the caller; every callback writes the same keys, so each log
     * overwrites the previous values.
     */
    final HashMap params;
    /**
     * Local path of the downloaded file, handed on to the listener and to the sticker dispatch
     * after completion.
     */
    final String filePath;
    /**
     * Adapter position of the item, used when the sticker event is dispatched.
     */
    final int position;

    StickerRecyclerDownloadCallback(FragmentStickerTabItemRecyclerV fragmentStickerTabItemRecyclerV, StickerRecyclerAdapter.StickerRecyclerViewHolder viewHolder, FileDownloadHelper downloader, PIPMaterialBean pipMaterialBean, HashMap eventParams, String path, int itemPosition){
        fragment =fragmentStickerTabItemRecyclerV;
        holder=viewHolder;
        this.downloader=downloader;
        material=pipMaterialBean;
        params=eventParams;
        filePath=path;
        position=itemPosition;
    }

    public void completed() {
        params.put("action", material.getCategoryid());
        params.put("attr", material.getTitle());
        // Elapsed time as a string, for example a start of 1000 and a current time of 3500 give
        // "2500".
        params.put("seg_time", System.currentTimeMillis() - fragment.downloadStartTime + "");
        params.put("ext2", "success");
        params.put("ext3", "");
        EventLogger.logEvent(fragment.getActivity(), "qhme_video_sticker_download", params);
        // The status is set before the context check, so the material is LOADED even when no UI
        // update follows.
        material.setDownloadStatus(DownloadStatus.LOADED);
        // Only the context is checked; when it is null the warning is logged and the holder keeps
        // its progress view.
        if (fragment.context == null) {
            Logger2.warn(Fragment_packaging_title.class.getName(), " downloadFile onProgress context is null");
        }else {
            fragment.getActivity().runOnUiThread(new StickerRecyclerCompleteTask(this ));
        }
    }

    public void dialogCancel() {
        params.put("action", material.getCategoryid());
        params.put("attr", material.getTitle());
        params.put("seg_time", String.valueOf((System.currentTimeMillis() - fragment.downloadStartTime)));
        params.put("ext2", "fail");
        params.put("ext3", "dialog_cancel");
        EventLogger.logEvent(this.fragment.getActivity(), "qhme_video_sticker_download", params);
        // Cancelling resets the material to NONE and hides the progress view.
        material.setDownloadStatus(DownloadStatus.NONE);
        holder.downloadProgress.setVisibility(View.GONE);
        // Emoji items never get their download icon back; others show it again.
        if (!fragment.isEmoji) {
            holder.downloadIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the shared mobileDataBlocked flag on FragmentPIP.
     */
    public void dialogSure() {
        FragmentPIP.mobileDataBlocked = true;
    }

    /**
     * Records a failed download with the throwable's message as ext3, then resets the status and
     * the item's views.
     */
    public void error(Throwable th) {
        params.put("action", material.getCategoryid());
        params.put("attr", material.getTitle());
        params.put("seg_time", String.valueOf(System.currentTimeMillis() - fragment.downloadStartTime));
        params.put("ext2", "fail");
        // A null message is stored as a null value, which HashMap accepts. If th itself is null,
        // the exception is swallowed and ext3 keeps its previous value.
        try {
            params.put("ext3", th.getMessage());
        } catch (Exception e) {
        }
        EventLogger.logEvent(fragment.getActivity(), "qhme_video_sticker_download", params);
        Logger2.debug("mtest","error 贴纸下载失败 :"+material.getDownurl());
        material.setDownloadStatus(DownloadStatus.NONE);
        if (!fragment.isEmoji) {
            holder.downloadIcon.setVisibility(View.VISIBLE);
        }
        holder.downloadProgress.setVisibility(View.GONE);
    }

    /**
     * Handled as a failure: the UI is reset first, then the event is logged with ext3 "paused".
     */
    public void paused(long soFarBytes, long totalBytes) {
        material.setDownloadStatus(DownloadStatus.NONE);
        if (!fragment.isEmoji) {
            holder.downloadIcon.setVisibility(View.VISIBLE);
        }
        holder.downloadProgress.setVisibility(View.GONE);
        params.put("action", material.getCategoryid());
        params.put("attr", material.getTitle());
        params.put("seg_time", String.valueOf(System.currentTimeMillis() - fragment.downloadStartTime));
        params.put("ext2", "fail");
        params.put("ext3", "paused");
        EventLogger.logEvent(fragment.getActivity(), "qhme_video_sticker_download", params);
    }

    public void pending(long soFarBytes, long totalBytes) {

    }

    /**
     * progress is the percent value; the update is posted to the UI thread.
     */
    public void progress(long soFarBytes, long totalBytes, int progress) {
        if (fragment.context == null) {
            Logger2.warn(Fragment_packaging_title.class.getName(), " downloadFile onProgress context is null");
        } else {
            // Each progress report posts its own task, so updates reach the holder in posting
            // order on the UI thread.
            fragment.getActivity().runOnUiThread(new StickerRecyclerProgressTask(this,progress));
        }
    }

    public void warn() {

    }
}
