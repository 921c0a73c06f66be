/*
 * Loads the category list for styled subtitles through the SubtitleHelper flow and caches it under
 * MaterialPaths.wordartCachePath. A loading view is shown while the request runs. With no network
 * it is hidden and notifyResult(-1, ...) is reported instead. Otherwise the request is sent as
 * type "18" with a SubtitleResponseCallback tagged with the same identity.
 */
package com.media.editor.material.helper;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.media.editor.MediaApplication;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.http.BaseHttp;
import com.media.editor.material.MaterialPaths;
import com.media.editor.util.NetworkUtil;

public class WordArtClassifyListener extends SubtitleHelper {
    protected static String TAG = "WordartSubtitleHelper";

    public WordArtClassifyListener(Fragment fragment) {
        super(fragment);
        this.cacheDir = MaterialPaths.wordartCachePath;
    }

    /**
     * 步骤一：分类列表数据请求
     */
    @Override
    public void loadSubtitles(PageStateLayout layout) {
        if (layout != null) {
            layout.showLoading();
        }

        if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
            if (layout != null) {
                layout.hideLoading();
            }
            notifyResult(-1, "network not connected");
            return;
        }
        Log.d("mtest", "obtainSubtitles request type: 18");

        BaseHttp.requestSubtitles(mContext, "18", new SubtitleResponseCallback(this, layout)
                .setIdentity("18"));

    }
}
