/*
 * Progress callback for one font download started by TypefaceHelper2.loadItemView. It mirrors the
 * download state onto the item's wheel, badge and layout through runnables posted to the UI
 * thread. On completion it marks the item loaded and hands the archive to
 * TypefaceHelper2.downloadFont for unzipping. Each view is optional, and a null view simply gets
 * no update.
 */
package com.media.editor.material.helper;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.material.BaseMaterialHelper;
import com.media.editor.material.listener.TypefaceDownloadListener;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.TypefaceBean;
import com.media.editor.util.FileUtil;
import com.media.editor.view.ProgressWheel;

import common.logger.Logger2;

class DownloadProgressListener3 implements BaseMaterialHelper.ProgressCallback {

    final ProgressWheel wheel;
    final TypefaceHelper2 owner;
    final RelativeLayout layout;
    final ImageView imageView;
    final TypefaceBean.ListBean item;
    final TextView titleView;
    final TypefaceDownloadListener callback;

    DownloadProgressListener3(TypefaceHelper2 helper,
                              ProgressWheel wheel,
                              RelativeLayout layout,
                              ImageView imageView,
                              TypefaceBean.ListBean item,
                              TextView titleView,
                              TypefaceDownloadListener callback) {
        this.owner = helper;
        this.wheel = wheel;
        this.layout = layout;
        this.imageView = imageView;
        this.item = item;
        this.titleView = titleView;
        this.callback = callback;
    }

    @Override
    public void onProgress(final long progress, final long max, final boolean done) {
        // Once the activity is gone nothing happens, not even the status change.
        if (owner.getActivity() == null) {
            Logger2.warn(AssetResourceManager.class.getName(), " onProgress getActivity() is null");
            return;
        }
        // no usable total size
        if (max <= 0) {
            if (wheel != null) {
                owner.getActivity().runOnUiThread(new HideProgressRunnable2(this));
            }
            if (layout != null) {
                owner.getActivity().runOnUiThread(new ShowDownloadViewRunnable(this));
            }
            if (imageView != null) {
                owner.getActivity().runOnUiThread(new HideBadgeRunnable(this));
            }
            return;
        }
        if (done) {
            item.setDownloadStatus(DownloadStatus.LOADED);
            if (wheel != null) {
                owner.getActivity().runOnUiThread(new HideProgressViewRunnable(this));
            }
            if (imageView != null) {
                owner.getActivity().runOnUiThread(new UpdateVipIconRunnable(this));
            }
            // The archive path is dirPath plus the file name from the item's URL, the same name
            // loadItemView downloaded it to.
            owner.downloadFont(owner.dirPath + FileUtil.getFileName(item.getFile()), owner.dirPath, item.getId(), titleView, callback);
        } else {
            if (wheel != null) {
                owner.getActivity().runOnUiThread(new UpdateProgressRunnable(this, progress, max));
            }
            if (imageView != null) {
                owner.getActivity().runOnUiThread(new HideVipIconRunnable(this));
            }
        }
    }

    /**
     * Only resets the views; the item's download status is left as it was.
     */
    @Override
    public void onError(final String message) {
        if (owner.getActivity() == null) {
            Logger2.warn(AssetResourceManager.class.getName(), " onProgress onFailure getActivity() is null");
            return;
        }
        owner.getActivity().runOnUiThread(new ShowDownloadViewIfPresentRunnable(this));
    }
}
