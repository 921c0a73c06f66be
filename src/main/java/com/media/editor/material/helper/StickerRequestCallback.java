/*
 * Handles the sticker list request started by loadStickerTabs. It hides the bar on the UI thread
 * and stores a new response in file_sticker.txt before parsing it. Empty, duplicate or unparseable
 * responses, as well as failures, fall back to PageStateHelper.loadStickerList, which reports the
 * passed code only if the cache also fails.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;
import android.widget.ProgressBar;

import com.media.editor.R;
import com.media.editor.http.HttpCallback;
import com.media.editor.material.MaterialPaths;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

import java.io.File;

import common.logger.Logger2;

class StickerRequestCallback extends HttpCallback {
    final PageStateHelper helper;
    final ProgressBar progressBar;

    StickerRequestCallback(PageStateHelper helper, ProgressBar progressBar) {
        this.helper = helper;
        this.progressBar = progressBar;
    }

    @Override
    public void onResponse(String responseStr) {
        // With no activity the response is dropped entirely, so the bar stays visible.
        if (helper.getActivity() == null) {
            Logger2.logError(PageStateHelper.class.getName(), " obtainStickers onResponse getActivity() is null");
            return;
        }
        helper.getActivity().runOnUiThread(new HideBarOnResponse(this));
        Logger2.logInfo("StickerHelper", "onResponse " + responseStr);
        if (TextUtils.isEmpty(responseStr)) {
            Logger2.logInfo("StickerHelper", "贴图返回数据为空");
            helper.loadStickerList(401, ResourceUtil.getStringResource(R.string.sticker_request_data_empty));
            return;
        }
        // An empty stickerDir is filled in here. If it is still empty, a toast is shown and the
        // cache is used.
        if (TextUtils.isEmpty(helper.stickerDir)) {
            helper.stickerDir = MaterialPaths.getDir("sticker");
        }
        if (TextUtils.isEmpty(helper.stickerDir)) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.create_file_error_check_permission_write));
            helper.loadStickerList(401, ResourceUtil.getStringResource(R.string.subtitle_request_empty));
            return;
        }
        File stickerFile = new File(helper.stickerDir, "file_sticker.txt");
        // An identical response is served from the cache, and code 401 reaches the listener only
        // if that cache fails to parse.
        if (stickerFile.exists() && helper.isSameContent(responseStr, stickerFile)) {
            helper.loadStickerList(401, ResourceUtil.getStringResource(R.string.sticker_request_data_empty));
            return;
        }
        FileUtil.createDirs(helper.stickerDir);
        // The file must be written first, because loadClassifyList with isAddAll false reads it
        // only when it exists.
        FileUtil.writeFile(stickerFile, responseStr);
        helper.dataList = helper.parseStickerClassifies(responseStr);
        helper.dataList = helper.loadClassifyList(stickerFile, responseStr, false);
        if (helper.dataList != null) {
            if (helper.stickerListener != null)
                helper.stickerListener.onClassifyListLoaded(helper.dataList);
            return;
        }
        helper.loadStickerList(401, ResourceUtil.getStringResource(R.string.json_parse_error));
    }

    @Override
    public void onFailure(int code, String msg) {
        if (helper.getActivity() == null) {
            Logger2.logError(PageStateHelper.class.getName(), " obtainStickers onFailure getActivity() is null");
            return;
        }
        helper.getActivity().runOnUiThread(new HideBarOnFailure(this));
        // The HTTP code and message are passed through unchanged to the cache fallback.
        helper.loadStickerList(code, msg);
    }

}
