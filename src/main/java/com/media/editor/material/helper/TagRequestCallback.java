/*
 * Completes a request started by MediaTagHelper.requestTags. Each outcome first posts a hide of
 * the progress bar to the main thread, then either reports the parsed list to the helper's
 * listener or falls back to helper.deliverCachedOrFail. Empty and unparseable bodies use code 401
 * with a localized message; transport failures pass on the HTTP layer's own code and message.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;
import android.widget.ProgressBar;

import com.media.editor.R;
import com.media.editor.http.HttpCallback;
import com.media.editor.material.bean.MediaTagBean;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ResourceUtil;

import common.MainThreadHandler;
import common.logger.Logger2;

import java.io.File;
import java.util.List;

class TagRequestCallback extends HttpCallback {
    final MediaTagHelper helper;
    final ProgressBar progressBar;

    TagRequestCallback(MediaTagHelper helper, ProgressBar progressBar) {
        this.helper = helper;
        this.progressBar = progressBar;
    }

    @Override
    public void onFailure(int code, String msg) {
        // The bar is hidden through MainThreadHandler so the view is touched on the main thread;
        // the cache fallback runs right away on the calling thread.
        MainThreadHandler.post(new ProgressHideOnFailure(this));
        helper.deliverCachedOrFail(code, msg);
    }

    @Override
    public void onResponse(String response) {
        MainThreadHandler.post(new ProgressHideOnResponse(this));
        Logger2.log("MediaTabHelper", "onResponse " + response);
        if (TextUtils.isEmpty(response)) {
            Logger2.log("MediaTabHelper", "视频标签返回数据为空");
            helper.deliverCachedOrFail(401, ResourceUtil.getString(R.string.request_video_tag_empty));
            return;
        }
        List<MediaTagBean> tempTags = null;
        // parseTags already catches its own errors and returns null, so null, not an exception, is
        // what sends control to the fallback.
        try {
            tempTags = helper.parseTags(response);
        } catch (Exception e) {

        }
        // Only a body that parses is cached, so an unparseable one leaves the cache for the
        // fallback.
        FileUtil.createDir(helper.cacheDir);
        if (tempTags != null) {
            // The file is written before the listener is told, so a later non-forced requestTags
            // finds this response in the cache.
            FileUtil.writeFile(new File(helper.cacheDir, "file_sticker.txt"), response);
            if (helper.callback != null)
                helper.callback.onSuccess(tempTags);
        } else {
            helper.deliverCachedOrFail(401, ResourceUtil.getString(R.string.json_parse_error));
        }
    }
}
