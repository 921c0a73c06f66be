/*
 * HTTP callback for the subtitle category request made by SubtitleManager. Both outcomes first
 * post a hide task for the progress UI to the UI thread. Failures and unusable responses go to
 * notifyResult with a code and message. A parsed list is stored in the manager's dataList and
 * passed to its listener. A new non-empty response is saved to file_subtitle.txt under the
 * manager's cacheDir.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;
import android.widget.ProgressBar;

import com.media.editor.R;
import com.media.editor.http.HttpCallback;
import com.media.editor.material.bean.DownloadStatus;
import com.media.editor.material.bean.SubtitleClassifyBean;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ResourceUtil;

import common.logger.Logger2;

import java.io.File;

class ProgressHelper extends HttpCallback {
    final SubtitleManager owner;
    final ProgressBar progressBar;

    ProgressHelper(SubtitleManager subtitleManager, ProgressBar progressBar) {
        this.owner = subtitleManager;
        this.progressBar = progressBar;
    }

    @Override
    public void onFailure(int code, String errMsg) {
        if (this.owner.getActivity() == null) {
            Logger2.warn(SubtitleManager.class.getName(), " obtainSubtitles onFailure getActivity() is null");
            return;
        }
        this.owner.getActivity().runOnUiThread(new HideBarTask(this));
        this.owner.notifyResult(code, errMsg);
    }

    @Override
    public void onResponse(String response) {
        if (this.owner.getActivity() == null) {
            Logger2.warn(SubtitleManager.class.getName(), " obtainSubtitles onResponse getActivity() is null");
            return;
        }
        this.owner.getActivity().runOnUiThread(new HideViewRunnable(this));
        Logger2.info("AISubtitleHelper", "onResponse " + response);
        if (TextUtils.isEmpty(response)) {
            Logger2.info("AISubtitleHelper", "字幕返回数据为空");
            this.owner.notifyResult(401, ResourceUtil.getStringResource(R.string.subtitle_request_empty));
            return;
        }
        FileUtil.mkdirs(this.owner.cacheDir);
        File file = new File(this.owner.cacheDir, "file_subtitle.txt");
        // A response that SubtitleHelper.isContentSame matches against the saved file is reported
        // with 401 and the empty-data message, without rewriting or parsing it.
        if (SubtitleHelper.isContentSame(response, file)) {
            this.owner.notifyResult(401, ResourceUtil.getStringResource(R.string.subtitle_request_empty));
            return;
        }
        if (!TextUtils.isEmpty(response)) {
            FileUtil.writeText(file, response);
            try {
                this.owner.dataList = SubtitleHelper.parseJsonList(response, SubtitleClassifyBean.class);
                // The first category is marked DownloadStatus.NONE; an exception from parsing, or
                // from get(0) on an empty list, is discarded here.
                this.owner.dataList.get(0).setDownloadStatus(DownloadStatus.NONE);
            } catch (Exception e) {
            }
        }
        // dataList decides the result: null reports 401 with json_parse_error, otherwise the
        // listener receives the list.
        if (this.owner.dataList == null) {
            this.owner.notifyResult(401, ResourceUtil.getStringResource(R.string.json_parse_error));
        } else if (this.owner.listener != null) {
            this.owner.listener.onSubClassifySuccess(this.owner.dataList);
        }
    }
}
