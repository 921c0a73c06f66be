/*
 * Loads the list of media tags, either from a cached text file in the material cache directory or
 * over HTTP, and hands the parsed list to the one TagListener set through setCallback. requestTags
 * makes the choice. If the call is not forced and the cache file holds text, or if the network is
 * down, it goes to deliverCachedOrFail. Otherwise it shows the progress bar and starts a request
 * whose TagRequestCallback writes a parseable response to the same file and reports it.
 * deliverCachedOrFail reports the cached list when it parses, and otherwise passes on the given
 * code and message as a failure.
 */
package com.media.editor.material.helper;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.media.editor.MediaApplication;
import com.media.editor.helper.MediaNotifier;
import com.media.editor.http.BaseHttp;
import com.media.editor.material.MaterialPaths;
import com.media.editor.material.listener.TagListener;
import com.media.editor.material.bean.CommonData;
import com.media.editor.material.bean.MediaTagBean;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.FileUtil;
import com.media.editor.util.NetworkUtil;

import java.io.File;
import java.util.List;

/**
 * 磁贴助手
 *
 */
public class MediaTagHelper {
    private final String TAG = "MediaTabHelper";

    /**
     * 缓存磁贴文件的路径
     */
    String cacheDir = MaterialPaths.materialCacheDir;

    /**
     * 清空上课的教材名称
     */
    public static void clearPlayCourseTag(){
        CommonData.playCourseTag = "";
    }

    /**
     * 解析磁贴
     *
     * @param response 返回结果
     * @return 返回集合
     */
    final List<MediaTagBean> parseTags(String response) {
        try {
            return JSON.parseArray(response, MediaTagBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null is the parse-failure signal; TagRequestCallback and deliverCachedOrFail both test
        // for it rather than catching exceptions.
        return null;
    }

    /**
     * 保存磁贴课程名称
     */
    public static void applyCourseTag(String title) {
        MediaNotifier.notifyTag(title);
        editor_context.getInstance().setCourseTag(title);
    }

    /**
     * 根据id将相应的name映射起来
     */
    public SparseArray<String> mapTagIdsToNames(String[] tagIds, List<MediaTagBean> listBean) {
        // Returns null, not an empty array, when either input is null or empty, so callers must
        // check for null.
        if (tagIds == null || tagIds.length == 0 || listBean == null || listBean.size() == 0) {
            return null;
        }
        int tempTagId;
        SparseArray<String> result = new SparseArray<>();
        for (int i = 0; i < tagIds.length; i++) {
            String tagId = tagIds[i];
            try {
                if (!TextUtils.isEmpty(tagId)) {
                    // A non-numeric id throws here, and the catch below skips only that id.
                    // Example: ids {"3","x","7"} with beans 3 and 7 give {3→name of 3, 7→name of
                    // 7}.
                    tempTagId = Integer.valueOf(tagId);
                    for (int j = 0; j < listBean.size(); j++) {
                        MediaTagBean bean = listBean.get(j);
                        if (bean != null && tempTagId == bean.getId()) {
                            // Only the first bean with a matching id is used. SparseArray.append
                            // still keeps keys sorted when ids arrive out of order, and a repeated
                            // id just stores the same name again.
                            result.append(bean.getId(), bean.getName());
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 非强制且已有缓存时直接使用缓存，否则联网请求
     */
    public void requestTags(final ProgressBar progressbar, boolean isForce) {
        // doRequest is true when forced or when the cache is empty. Example: isForce=false with
        // cached text gives false, so the cache is served even while online.
        boolean doRequest = isForce;
        if (!doRequest) {
            doRequest = !hasCachedTags();
        }
        // With no network, even a forced call falls back to the cache. The -1 code and message
        // reach the listener only if the cache is missing, empty or unparseable.
        if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext()) || doRequest == false) {
            deliverCachedOrFail(-1,"network not connected");
            return;
        }
        // The bar is shown only on the network path; TagRequestCallback hides it on either
        // outcome.
        if (progressbar != null)  progressbar.setVisibility(View.VISIBLE);
        BaseHttp.requestMediaTags(MediaApplication.getContext(), new TagRequestCallback(this,progressbar));

    }



    /**
     * Single listener shared with TagRequestCallback; while null, results and failures are
     * dropped, so set it before requestTags.
     */
    TagListener callback;

    public void setCallback(TagListener callback) {
        this.callback = callback;
    }

    /**
     * Checks only that the file exists and has text, not that it parses, so requestTags can skip
     * the network for a cache that deliverCachedOrFail then reports as a failure.
     */
    public boolean hasCachedTags(){
        File cacheFile = new File(cacheDir,"file_sticker.txt");
        if (!cacheFile.exists()) return false;
        String cachedData = FileUtil.readFile(cacheFile);
        return !TextUtils.isEmpty(cachedData);
    }

    /**
     * Missing file, empty text and unparseable text each end in onFailure with the caller's code
     * and message.
     */
    public void deliverCachedOrFail(int code, String msg) {
        File cacheFile = new File(cacheDir,"file_sticker.txt");
        if (cacheFile.exists()) {
            String cachedData = FileUtil.readFile(cacheFile);
            if (TextUtils.isEmpty(cachedData)) {
                if (callback != null)
                    callback.onFailure(code, msg);
            } else {
                List<MediaTagBean> tempTags= parseTags(cachedData);
                if (tempTags != null) {
                    if (callback != null )
                        callback.onSuccess(tempTags);
                } else {
                    if (callback != null )
                        callback.onFailure(code, msg);
                }
            }
        } else {
            if (callback != null )
                callback.onFailure(code, msg);
        }
    }
}
