/*
 * Parses a video list page response and stores the total count and page count on
 * DetailVideoFragment. It then posts VideoListUpdateTask with the parsed videos to the UI thread.
 * onFailure rolls back a page advance, so the next load-more asks for the same page again.
 */
package com.media.editor.detailpage;

import com.media.editor.helper.UiMessages;
import com.media.editor.homepage.VideoListRecommend;
import com.media.editor.http.HttpCallback;
import com.media.editor.util.JsonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//列表响应回调
class VideoListResponseCallback extends HttpCallback {
    final DetailVideoFragment videoFragment;

    VideoListResponseCallback(DetailVideoFragment detailVideoFragment) {
        this.videoFragment = detailVideoFragment;
    }

    @Override
    public void onFailure(int code, String msg) {
        // Page 1 is left as is, so a failed first load keeps mPage at 1.
        if (videoFragment.mPage > 1) {
            videoFragment.mPage--;
        }
        UiMessages.showNetDisconnectIfOffline(videoFragment.getContext());
    }

    @Override
    public void onResponse(String response) {
        // Responses are dropped once the fragment is detached or the activity is finishing.
        if (videoFragment.getActivity() == null || videoFragment.getActivity().isFinishing()) {
            return;
        }
        String listText = "";
        try {
            JSONObject responseJson = new JSONObject(response);
            JSONArray listArray = responseJson.getJSONArray("list");
            JSONObject pager = responseJson.getJSONObject("pager");
            // count and pagecount may arrive as a JSON number or a string, and a string goes
            // through Integer.parseInt. A missing value or any other type throws and lands in the
            // catch.
            Object countValue = pager.opt("count");
            if (countValue instanceof Integer) {
                videoFragment.totalCount = ((Integer) countValue).intValue();
            } else {
                videoFragment.totalCount = Integer.parseInt((String) countValue);
            }
            countValue = pager.opt("pagecount");
            if (countValue instanceof Integer) {
                videoFragment.mPageCount = ((Integer) countValue).intValue();
            } else {
                videoFragment.mPageCount = Integer.parseInt((String) countValue);
            }
            // Any failure before this line leaves listText as its initial value, and counts
            // assigned before the failure are kept.
            listText = listArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            List videos = JsonUtil.parseArray(listText, VideoListRecommend.class);
            videoFragment.getActivity().runOnUiThread(new VideoListUpdateTask(this, videos));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
