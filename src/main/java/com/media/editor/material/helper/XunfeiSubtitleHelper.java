/*
 * Loads the subtitle material list from the Xunfei endpoint on top of SubtitleHelper, using the
 * subtitle cache directory. When offline it reports -1 at once through notifyResult. Otherwise it
 * shows the state layout and lets XunfeiSubtitleResponseCallback pass both outcomes to the
 * base-class handlers.
 */
package com.media.editor.material.helper;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.media.editor.MediaApplication;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.http.BaseHttp;
import com.media.editor.material.MaterialPaths;
import com.media.editor.util.NetworkUtil;

/**
 * 讯飞字幕
 */
public class XunfeiSubtitleHelper extends SubtitleHelper {

    protected static String TAG = "XunfeiSubtitleHelper";

    public XunfeiSubtitleHelper(Fragment fragment) {
        super(fragment);
        // Assigned after super(), so the base-class handlers that read cacheDir use the subtitle
        // cache directory.
        cacheDir = MaterialPaths.subtitleCacheDir;
    }

    @Override
    public void loadSubtitles(PageStateLayout stateLayout) {
        if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
            notifyResult(-1, "network not connected");
            return;
        }
        if (null != stateLayout){
            stateLayout.setVisibility(View.VISIBLE);
        }
        BaseHttp.requestXunfeiSubtitle(mContext, new XunfeiSubtitleResponseCallback(this, stateLayout));
    }
}
