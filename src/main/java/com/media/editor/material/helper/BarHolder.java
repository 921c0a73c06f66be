/*
 * Handles the HTTP result of a typeface list request made for a TypefaceHelper. On success or
 * failure it first posts a task built from this holder to the UI thread. A failure is then
 * reported through the helper. A success is parsed into the helper's dataList, cached as raw text
 * under typefaceDir and handed to the adapter. Results that arrive once the helper has no activity
 * are only logged.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;
import android.widget.ProgressBar;

import com.media.editor.R;
import com.media.editor.http.HttpCallback;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ResourceUtil;

import common.logger.Logger2;

import java.io.File;

class BarHolder extends HttpCallback {
    final TypefaceHelper fragment;
    final ProgressBar progressBar;

    BarHolder(TypefaceHelper fragment, ProgressBar progressBar) {
        this.fragment = fragment;
        this.progressBar = progressBar;
    }

    @Override
    public void onFailure(int code, String message) {
        // With no activity there is nothing to post to, so the result is dropped and notifyFailure
        // is not called.
        if (fragment.getActivity() == null) {
            Logger2.warn(AssetResourceManager.class.getName(), " obtainSubtitles onFailure getActivity() is null");
            return;
        }
        fragment.getActivity().runOnUiThread(new HideViewRunnable2(this));
        fragment.notifyFailure(code, message);
    }

    @Override
    public void onResponse(String response) {
        if (fragment.getActivity() == null) {
            Logger2.warn(AssetResourceManager.class.getName(), " obtainSubtitles onResponse getActivity() is null");
            return;
        }
        // runOnUiThread lets the posted task touch views whichever thread this callback runs on.
        fragment.getActivity().runOnUiThread(new HideProgressTask(this));
        Logger2.info("TypefaceHelper", "onResponse " + response);
        // A null response and an empty string both count as empty and are reported as code 401
        // with the empty-response message.
        if (TextUtils.isEmpty(response)) {
            Logger2.info("TypefaceHelper", "字幕返回数据为空");
            fragment.notifyFailure(401, ResourceUtil.getStringResource(R.string.subtitle_request_empty));
            return;
        }

        File metaFile = new File(fragment.typefaceDir,
            "file_typeface.txt");
        //解析
        fragment.dataList = fragment.parseList(fragment.typefaceDir, response);
        // The raw response is written to file_typeface.txt even when parseList returned null.
        // prepareDirectory is called on typefaceDir first, before writing into it.
        FileUtil.prepareDirectory(fragment.typefaceDir);
        FileUtil.writeString(metaFile, response);
        // 回调,更新数据
        if (fragment.dataList != null) {
            // Without an adapter, the parsed list is kept only in dataList.
            if (fragment.typefaceAdapter != null) {
                fragment.typefaceAdapter.onDataLoaded(fragment.dataList);
            }
        } else {
            // 数据出错,数据为空
            fragment.notifyFailure(401, ResourceUtil.getStringResource(R.string.json_parse_error));
        }
    }
}
