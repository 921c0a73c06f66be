/*
 * Handles the font list reply for TypefaceHelper2.fetchList and first hides the progress bar on
 * the UI thread. A non-empty body that parses becomes owner.dataList, is written to
 * file_typeface.txt, and is reported through onDataLoaded. HTTP failures and empty or unparsable
 * bodies go to TypefaceHelper2.notifyFailure, which falls back to the cached file. Replies that
 * arrive after the activity is gone are dropped with a warning.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;
import android.widget.ProgressBar;

import com.media.editor.R;
import com.media.editor.http.HttpCallback;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ResourceUtil;

import java.io.File;

import common.logger.Logger2;

class TypefaceListCallback extends HttpCallback {

    final ProgressBar progressBar;
    final TypefaceHelper2 owner;

    TypefaceListCallback(TypefaceHelper2 helper, ProgressBar progressBar) {
        this.owner = helper;
        this.progressBar = progressBar;
    }

    @Override
    public void onFailure(int statusCode, final String message) {
        if (owner.getActivity() == null) {
            Logger2.warn(AssetResourceManager.class.getName(), " obtainSubtitles onFailure getActivity() is null");
            return;
        }
        owner.getActivity().runOnUiThread(new HideProgressOnFailure(this));
        // The HTTP status code is passed through unchanged as the failure code.
        owner.notifyFailure(statusCode, message);
    }

    @Override
    public void onResponse(final String response) {
        if (owner.getActivity() == null) {
            Logger2.warn(AssetResourceManager.class.getName(), " obtainSubtitles onResponse getActivity() is null");
            return;
        }
        owner.getActivity().runOnUiThread(new HideProgressOnResponse(this));
        Logger2.info("TypefaceHelper", "onResponse " + response);
        if (TextUtils.isEmpty(response)) {
            Logger2.info("TypefaceHelper", "字幕返回数据为空");
            // An empty body is reported with code 401, then the cached list is tried.
            owner.notifyFailure(401, ResourceUtil.getString(R.string.subtitle_request_empty));
            return;
        }
        File file = new File(owner.dirPath, "file_typeface.txt");
        // Only a body that parses is written to the cache, so a bad body keeps the previous one.
        owner.dataList = owner.parseList(owner.dirPath, response);
        // The folder may not exist yet on the first fetch, so it is created before the write.
        FileUtil.mkdirs(owner.dirPath);
        if (owner.dataList != null) {
            FileUtil.writeText(file, response);
            if (owner.callback != null) {
                owner.callback.onDataLoaded(owner.dataList);
            }

        } else {
            // Also code 401, with the cached list tried in place of the bad body.
            owner.notifyFailure(401, ResourceUtil.getString(R.string.json_parse_error));
        }
    }
}
