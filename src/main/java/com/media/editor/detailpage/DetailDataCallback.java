/*
 * Receives the video detail response and parses its info and share objects into a
 * VideoListRecommend. It stores the result on the DetailFragment and posts DetailTabsUpdateTask to
 * build the tabs on the UI thread. Any path that ends without data falls back to onFailure, which
 * clears the loading state on the UI thread. The showAfterLoad flag is only read later, by the tab
 * task.
 */
package com.media.editor.detailpage;

import com.media.editor.helper.UiMessages;
import com.media.editor.homepage.Myshare;
import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.http.HttpCallback;
import com.media.editor.util.JsonUtil;
import com.media.editor.util.utils;

import org.json.JSONObject;

//获取视频详情回调
class DetailDataCallback extends HttpCallback {
    final DetailFragment detailFragment;
    /**
     * When true, the tab task plays the enter animation once the data is in.
     */
    final boolean showAfterLoad;

    DetailDataCallback(DetailFragment detailFragment, boolean showAfterLoad) {
        this.detailFragment = detailFragment;
        this.showAfterLoad = showAfterLoad;
    }

    @Override
    public void onFailure(int code, String msg) {
        if (this.detailFragment.isExist()) {
            // The loading ends, so the page can ask for the details again.
            detailFragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    detailFragment.hideLoading();
                    detailFragment.setLoading(false);
                }
            });
            // This is called directly, outside the posted runnable.
            UiMessages.showNetDisconnectIfOffline(detailFragment.getActivity());
        }
    }

    @Override
    public void onResponse(String response) {
        if (!this.detailFragment.isExist()) {
            return;
        }
        VideoListRecommend videoListRecommend = null;
        // A failure before info is parsed leaves the result null and ends as a failure. A failure
        // after that keeps a partly filled object.
        try {
            JSONObject responseJson = new JSONObject(response);
            JSONObject infoJson = responseJson.getJSONObject("info");
            JSONObject shareJson = responseJson.getJSONObject("share");
            videoListRecommend = JsonUtil.parseObject(infoJson.toString(), VideoListRecommend.class);
            videoListRecommend.share = JsonUtil.parseObject(shareJson.toString(), Myshare.class);
            videoListRecommend.comment = utils.formatWanString(videoListRecommend.comment);
            videoListRecommend.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (videoListRecommend != null) {
            detailFragment.videoRecommend = videoListRecommend;
            detailFragment.getActivity().runOnUiThread(new DetailTabsUpdateTask(this));
        } else {
            // The raw response is passed as msg with code 0, so a parse failure goes through the
            // same path as any failed request.
            onFailure(0, response);
        }
    }
}
