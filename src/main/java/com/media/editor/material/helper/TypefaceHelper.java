/*
 * Requests the font list from the server for a fragment. Without a network connection it reports
 * failure code -1 at once. Otherwise it shows the given progress bar and starts the request, whose
 * TypefaceListCallback receives this helper and that bar.
 */
package com.media.editor.material.helper;

import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.media.editor.MediaApplication;
import com.media.editor.http.BaseHttp;
import com.media.editor.material.MaterialPaths;
import com.media.editor.material.listener.FontDownloadListener;
import com.media.editor.material.bean.TypefaceBean;
import com.media.editor.util.NetworkUtil;

import java.util.List;

public class TypefaceHelper extends TypefaceHelper2 {
    private static final String TAG = "TypefaceHelper";
    private static String typefacePath;
    FontDownloadListener typefaceAdapter;
    List<TypefaceBean> dataList = null;
    String typefaceDir = MaterialPaths.typefaceFileDir;

    public TypefaceHelper(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void fetchList(ProgressBar progressBar) {
        if (!NetworkUtil.isNetworkConnected(MediaApplication.getContext())) {
            // The progress bar stays hidden on this path, because the failure is reported before
            // the bar is shown.
            notifyFailure(-1, "network not connected");
            return;
        }
        if (progressBar != null) {
            // The callback receives the same bar so it can hide it when the request ends.
            progressBar.setVisibility(View.VISIBLE);
        }
        // The application context is used rather than the fragment's, so the request does not
        // depend on the fragment still being attached.
        BaseHttp.requestTypefaceList(MediaApplication.getContext(), new TypefaceListCallback(this, progressBar));
    }
}
