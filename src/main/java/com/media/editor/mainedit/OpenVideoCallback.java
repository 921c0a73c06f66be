/*
 * Each callback first returns if the inherited canceled flag is set, then posts its work to the
 * main looper. There the cancel dialog is dismissed, and either the parsed VideoListRecommend list
 * goes to the fragment's openTrackbgCourse or a toast is shown.
 */
package com.media.editor.mainedit;

import android.os.Handler;
import android.os.Looper;

import com.media.editor.R;
import com.media.editor.helper.EditorHelper;
import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.http.HttpCallback;
import com.media.editor.util.JsonUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

import java.util.List;

/**
 * The answer of a video (or quick id) lookup of the creation home: the found videos open in the
 * vertical feed; nothing found or a failure shows a toast. A cancelled lookup is ignored.
 */
class OpenVideoCallback extends HttpCallback {
    final Fragment_MainEdit fragment;
    final boolean byQuickId;

    OpenVideoCallback(Fragment_MainEdit fragment, boolean byQuickId) {
        this.fragment = fragment;
        this.byQuickId = byQuickId;
    }

    @Override
    public void onResponse(final String response) {
        if (canceled) {
            return;
        }
        // The posted runnable runs on the main looper, which is where the dialog and toast calls
        // happen.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EditorHelper.getInstance().dismissCancelDialog();
                List<VideoListRecommend> videos = JsonUtil.parseArray(response, VideoListRecommend.class);
                // A fragment no longer attached to an activity gets the same data-error toast as
                // an empty answer, so the feed never opens without a host.
                if (videos == null || videos.isEmpty() || fragment.getActivity() == null) {
                    ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.video_data_error));
                    return;
                }
                fragment.openTrackbgCourse(videos, false);
            }
        });
    }

    @Override
    public void onFailure(int httpStatus, int errorCode, String msg) {
        if (canceled) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EditorHelper.getInstance().dismissCancelDialog();
                // A failure never opens the feed; it only shows the network toast after the dialog
                // is gone.
                ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.maybe_net_disconnect));
            }
        });
    }
}
