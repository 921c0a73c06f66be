/*
 * Adapts FileDownloadHelper callbacks for one sticker in the tab grid into analytics events,
 * material status changes and view holder updates. Completed, cancelled, failed and paused
 * downloads all log "qhme_video_sticker_download" with category id, title, elapsed milliseconds
 * since the item's downloadStartTime, and ext2/ext3 outcome values. Completion and progress hand
 * their UI work to Runnables posted with runOnUiThread, while the failure paths edit the holder
 * directly. pending and warn do nothing.
 */
package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.fragment.Fragment_packaging_title;
import com.media.editor.helper.FileDownloadHelper;
import com.media.editor.material.adpter.StickerTabAdapter;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.PIPMaterialBean;
import com.media.editor.util.EventLogger;
import common.logger.Logger2;

import java.util.HashMap;

class StickerTabDownloadCallback implements FileDownloadHelper.FileDownloadListener{

    final FragmentStickerTabItem item;
    final StickerTabAdapter.StickerTabViewHolder holder;
    final FileDownloadHelper downloader;
    final PIPMaterialBean material;
    /**
     * Caller-owned map; each callback overwrites the same keys before logging.
     */
    final HashMap params;
    /**
     * Downloaded file path, later reported to the listener and used for dispatchSticker.
     */
    final String filePath;
    /**
     * Grid position passed to dispatchSticker once the download completes.
     */
    final int position;

    StickerTabDownloadCallback(FragmentStickerTabItem fragmentStickerTabItem, StickerTabAdapter.StickerTabViewHolder viewHolder, FileDownloadHelper downloader,PIPMaterialBean pipMaterialBean, HashMap eventParams,String path, int itemPosition){
        item =fragmentStickerTabItem;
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
        // Elapsed milliseconds as text: started at 2000 and finished at 2750 gives "750".
        params.put("seg_time", System.currentTimeMillis() - item.downloadStartTime + "");
        params.put("seg_time", String.valueOf(System.currentTimeMillis() - item.downloadStartTime));
        params.put("ext2", "success");
        params.put("ext3", "");
        EventLogger.logEvent(item.getActivity(), "qhme_video_sticker_download", params);
        // Marked LOADED before the context check, so the status changes even when the completion
        // task is never posted.
        material.setDownloadStatus(DownloadStatus.LOADED);
        // A null context only logs a warning; the progress view stays as it was.
        if (item.context == null) {
            Logger2.warn(Fragment_packaging_title.class.getName(), " downloadFile onProgress context is null");
        }else {
            item.getActivity().runOnUiThread(new StickerTabCompleteTask(this ));
        }
    }

    public void dialogCancel() {
        params.put("action", material.getCategoryid());
        params.put("attr", material.getTitle());
        params.put("seg_time", String.valueOf((System.currentTimeMillis() - item.downloadStartTime)));
        params.put("ext2", "fail");
        params.put("ext3", "dialog_cancel");
        EventLogger.logEvent(this.item.getActivity(), "qhme_video_sticker_download", params);
        // A cancelled download goes back to NONE, and its progress view is hidden.
        material.setDownloadStatus(DownloadStatus.NONE);
        holder.downloadProgress.setVisibility(View.GONE);
        // The download icon is restored only for non-emoji items.
        if (!item.isEmoji) {
            holder.downloadIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The user accepted the prompt; this sets the shared mobileDataBlocked flag on FragmentPIP.
     */
    public void dialogSure() {
        FragmentPIP.mobileDataBlocked = true;
    }

    public void error(Throwable th) {
        params.put("action", material.getCategoryid());
        params.put("attr", material.getTitle());
        params.put("seg_time", String.valueOf(System.currentTimeMillis() - item.downloadStartTime));
        params.put("ext2", "fail");
        // If th is null, the exception is caught and ext3 keeps whatever it held before; a null
        // message is stored as a null value.
        try {
            params.put("ext3", th.getMessage());
        } catch (Exception e) {
        }
        EventLogger.logEvent(item.getActivity(), "qhme_video_sticker_download", params);
        // After a failure the status returns to NONE and the progress view is hidden.
        material.setDownloadStatus(DownloadStatus.NONE);
        if (!item.isEmoji) {
            holder.downloadIcon.setVisibility(View.VISIBLE);
        }
        holder.downloadProgress.setVisibility(View.GONE);
    }

    /**
     * Treated like a failure: the status and views are reset, then the event is logged with ext3
     * "paused".
     */
    public void paused(long soFarBytes, long totalBytes) {
        material.setDownloadStatus(DownloadStatus.NONE);
        if (!item.isEmoji) {
            holder.downloadIcon.setVisibility(View.VISIBLE);
        }
        holder.downloadProgress.setVisibility(View.GONE);
        params.put("action", material.getCategoryid());
        params.put("attr", material.getTitle());
        params.put("seg_time", String.valueOf(System.currentTimeMillis() - item.downloadStartTime));
        params.put("ext2", "fail");
        params.put("ext3", "paused");
        EventLogger.logEvent(item.getActivity(), "qhme_video_sticker_download", params);
    }

    public void pending(long soFarBytes, long totalBytes) {

    }

    /**
     * progress is the percent value; the UI update is posted to the UI thread.
     */
    public void progress(long soFarBytes, long totalBytes, int progress) {
        if (item.context == null) {
            Logger2.warn(Fragment_packaging_title.class.getName(), " downloadFile onProgress context is null");
        } else {
            // A new task is posted for each report, carrying that report's percent.
            item.getActivity().runOnUiThread(new StickerTabProgressTask(this,progress));
        }
    }

    public void warn() {

    }
}
