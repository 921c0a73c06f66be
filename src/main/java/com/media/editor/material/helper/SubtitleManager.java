/*
 * Subtitle helper that points its cache directory at the subtitle cache path and fetches subtitle
 * categories from the server. loadClassifies reports -1 through notifyResult when there is no
 * network. Otherwise it shows the optional progress bar and starts the request with a
 * ProgressHelper that holds this helper and the bar.
 */
package com.media.editor.material.helper;

import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.media.editor.MediaApplication;
import com.media.editor.http.BaseHttp;
import com.media.editor.material.MaterialPaths;
import com.media.editor.material.bean.SubtitleClassifyBean;
import com.media.editor.util.NetworkUtil;

import java.util.List;

public class SubtitleManager extends SubtitleHelper {

    private static final String TAG = "AISubtitleHelper";
    /**
     * Starts null; nothing in this class fills it.
     */
    protected List<SubtitleClassifyBean> dataList = null;

    public SubtitleManager(Fragment fragment) {
        super(fragment);
        cacheDir = MaterialPaths.subtitleCacheDir;
    }

    public void loadClassifies(ProgressBar pb) {
        if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
            notifyResult(-1, "network not connected");
            return;
        }
        if (pb != null) {
            pb.setVisibility(View.VISIBLE);
        }

        BaseHttp.getSubtitleClassify(mContext, new ProgressHelper(this, pb));
    }

}
