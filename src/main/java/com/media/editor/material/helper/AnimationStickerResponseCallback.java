/*
 * Handles the result of the sticker HTTP request for AnimationStickerHelper. Each outcome first
 * hides the progress bar on the UI thread. After that it either delivers the parsed, sorted list
 * to the helper's listener or falls back to the cached file. When the helper's fragment has no
 * activity, both methods log and return early, so the progress bar stays visible and the listener
 * is never called.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.media.editor.R;
import com.media.editor.http.HttpCallback;
import com.media.editor.material.MaterialPaths;
import com.media.editor.material.bean.DecorateClassifyBean;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

import common.logger.Logger2;

import java.io.File;

class AnimationStickerResponseCallback extends HttpCallback {
    final ProgressBar progressBar;
    final AnimationStickerHelper helper;

    AnimationStickerResponseCallback(AnimationStickerHelper outer, ProgressBar progressBar) {
        helper = outer;
        this.progressBar = progressBar;
    }

    @Override
    public void onFailure(int code, String result) {
        if (helper.getActivity() == null) {
            Logger2.warn("AnimationStickerHelpler", " 请求动态贴图 onFailure getActivity() is null");
            return;
        }
        helper.getActivity().runOnUiThread(new HideProgressFailureRunnable(this));
        // The cache fallback is called directly, not through runOnUiThread, so the listener runs
        // on whichever thread delivered this callback.
        helper.loadCachedData(code, result);
    }

    @Override
    public void onResponse(String result) {
        if (helper.getActivity() == null) {
            Logger2.warn("AnimationStickerHelpler", " obtainSubtitles onResponse getActivity() is null");
            return;
        }
        helper.getActivity().runOnUiThread(new HideProgressRunnable(this));
        Logger2.info("AnimationStickerHelpler", "onResponse " + result);
        if (TextUtils.isEmpty(result)) {
            Logger2.info("AnimationStickerHelpler", "返回数据为空");
            // An empty body counts as a failure with code 401 and falls back to the last cached
            // list.
            helper.loadCachedData(401, ResourceUtil.getString(R.string.request_data_empty));
            return;
        }
        try {
            helper.dataList = JSON.parseArray(result, DecorateClassifyBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            helper.dataList = null;
            // A body that fails to parse only shows a toast and returns: the listener gets no call
            // and the cache is neither read nor overwritten.
            ToastUtil.show(ResourceUtil.getString(R.string.data_error_parse_fail));
            return;
        }
        // The sort changes helper.dataList in place, but the raw unsorted response text is what
        // gets cached below. This is why cached loads come back in server order.
        helper.sortByShowIndex(helper.dataList);
        FileUtil.makeDirs(MaterialPaths.animationStickerCacheDir);
        FileUtil.writeFile(new File(MaterialPaths.animationStickerCacheDir, "file_animation_sticker.txt"), result);
        // If parsing yielded null without throwing, the cache file has already been overwritten
        // with this response, so the fallback reads the same text back.
        if (null != helper.dataList) {
            if (helper.dataListener != null) {
                helper.dataListener.onLoadSuccess(helper.dataList);
            }
        } else {
            helper.loadCachedData(401, ResourceUtil.getString(R.string.json_parse_error));
        }
    }
}
