/*
 * Receives download progress for one subtitle category package and mirrors it on screen. Each
 * callback hops to the UI thread through a small Runnable that reads this listener's wheel and
 * layout fields. A non-positive total length hides the wheel and puts the layout in its error
 * view. A finished download marks the category LOADED and passes the zip in the helper's cache
 * directory to SubtitleHelper.downloadPackage for unzipping. Any other call updates the percentage
 * on the wheel.
 */
package com.media.editor.material.helper;

import android.widget.TextView;

import com.media.editor.commonui.PageStateLayout;
import com.media.editor.material.BaseMaterialHelper;
import com.media.editor.material.listener.DownloadCallback;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.SubtitleClassifyBean;
import com.media.editor.util.FileUtil;
import com.media.editor.view.ProgressWheel;

import common.logger.Logger2;

class DownloadProgressListener2 implements BaseMaterialHelper.ProgressCallback {
    final SubtitleHelper helper;
    final ProgressWheel wheel;
    final PageStateLayout layout;
    final SubtitleClassifyBean bean;
    final TextView view;
    final DownloadCallback callback;

    DownloadProgressListener2(SubtitleHelper helper, ProgressWheel wheel, PageStateLayout layout, SubtitleClassifyBean bean, TextView view, DownloadCallback callback) {
        this.helper = helper;
        this.wheel = wheel;
        this.layout = layout;
        this.bean = bean;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onProgress(long downloadLength, long totalLength, boolean finished) {
        // Both callbacks return early when the fragment has no activity, since all UI work goes
        // through the activity's runOnUiThread.
        if (helper.getActivity() == null) {
            Logger2.error(SubtitleHelper.class.getName(), " onProgress getActivity() is null");
            return;
        }
        // Routing non-positive totals here means UpdateProgressTask only ever divides by a
        // positive length.
        if (totalLength <= 0) {
            if (wheel != null) {
                helper.getActivity().runOnUiThread(new HideWheelTask(this));
            }
            if (layout != null) {
                helper.getActivity().runOnUiThread(new ShowLayoutContentTask(this));
            }
        } else if (finished) {
            bean.setDownloadStatus(DownloadStatus.LOADED);
            if (wheel != null) {
                helper.getActivity().runOnUiThread(new HideWheelOnFinishTask(this));
            }
            // The zip path is rebuilt as cacheDir plus the file name of the package URL, the same
            // name downloadSubtitle gave to downloadFile, and the same folder is the unzip target.
            helper.downloadPackage(helper.cacheDir + FileUtil.getFileName(bean.getFile()), helper.cacheDir, view, callback);

        } else {
            if (wheel != null) {
                helper.getActivity().runOnUiThread(new UpdateProgressTask(this, downloadLength, totalLength));
            }
        }
    }

    @Override
    public void onError(String zip) {
        if (helper.getActivity() == null) {
            Logger2.error(SubtitleHelper.class.getName(), " onProgress onFailure getActivity() is null");
            return;
        }
        helper.getActivity().runOnUiThread(new ShowDownloadFailedTask(this));
    }
}
