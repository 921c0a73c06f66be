/*
 * Receives download callbacks for one sticker classify started by PageStateHelper.downloadClassify
 * and turns them into UI updates posted with runOnUiThread. On completion it marks the classify
 * LOADED and hands the zip to downloadAndExtract. It holds the views, the classify and the
 * listener for that single download. Every callback is dropped, with a log line, once the helper's
 * activity is gone.
 */
package com.media.editor.material.helper;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.material.BaseMaterialHelper.ProgressCallback;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.StickerClassifyBean;
import com.media.editor.material.callback.MaterialCallback;
import com.media.editor.util.FileUtil;
import com.media.editor.view.ProgressWheel;

import common.logger.Logger2;

class ProgressHolder implements ProgressCallback {
    final PageStateHelper owner;
    final ProgressWheel wheel;
    final RelativeLayout layout;
    final StickerClassifyBean classifyBean;
    final TextView titleView;
    final MaterialCallback downloadListener;

    ProgressHolder(PageStateHelper pageStateHelper, ProgressWheel progressWheel, RelativeLayout relativeLayout, StickerClassifyBean stickerClassifyBean, TextView textView, MaterialCallback materialCallback) {
        this.owner = pageStateHelper;
        this.wheel = progressWheel;
        this.layout = relativeLayout;
        this.classifyBean = stickerClassifyBean;
        this.titleView = textView;
        this.downloadListener = materialCallback;
    }

    @Override
    public void onError(String msg) {
        if (this.owner.getActivity() == null) {
            Logger2.logError(PageStateHelper.class.getName(), " downloadFile onProgress getActivity() is null");
            return;
        }
        // On error, only ShowProgressViewTask is posted; the classify's status is not changed.
        this.owner.getActivity().runOnUiThread(new ShowProgressViewTask(this));
    }

    @Override
    public void onProgress(long current, long total, boolean finished) {
        if (this.owner.getActivity() == null) {
            Logger2.logError(PageStateHelper.class.getName(), " downloadFile onProgress getActivity() is null");
            return;
        }
        // A total of zero or less hides the wheel and shows the layout instead of computing
        // progress.
        if (total <= 0) {
            if (this.wheel != null) {
                this.owner.getActivity().runOnUiThread(new HideWheelOnProgress(this));
            }
            if (this.layout != null) {
                this.owner.getActivity().runOnUiThread(new ShowLayoutOnProgress(this));
            }
        } else if (finished) {
            // The status is set before extraction begins. The zip path rebuilt here is the same
            // stickerDir + file name that downloadClassify downloaded to.
            this.classifyBean.setDownloadStatus(DownloadStatus.LOADED);
            if (this.wheel != null) {
                this.owner.getActivity().runOnUiThread(new HideWheelOnFinish(this));
            }
            this.owner.downloadAndExtract(this.owner.stickerDir + FileUtil.getFileNameFromUrl(this.classifyBean.getFile()), this.owner.stickerDir, this.titleView, this.downloadListener);
        } else {
            if (this.wheel != null) {
                this.owner.getActivity().runOnUiThread(new ProgressUpdateTask(this, current, total));
            }
        }
    }
}
