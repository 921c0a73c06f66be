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
    public void onFailure(int i, String str) {
        // Rolls back the onLoadMore increment, never going below 1.
        if (videoFragment.mPage > 1) {
            videoFragment.mPage--;
        }
        UiMessages.showNetDisconnectIfOffline(videoFragment.getContext());
    }

    @Override
    public void onResponse(String str) {
        // Responses are dropped once the fragment is detached or the activity is finishing.
        if (videoFragment.getActivity() == null || videoFragment.getActivity().isFinishing()) {
            return;
        }
        // If parsing list or pager fails, this keeps its initial value.
        String jSONArray = "";
        try {
            JSONObject jSONObject = new JSONObject(str);
            JSONArray jSONArray2 = jSONObject.getJSONArray("list");
            JSONObject jSONObject2 = jSONObject.getJSONObject("pager");
            // Only Integer and String counts are accepted, and any other type throws. A failure
            // here also discards the list, since the list text is copied only at the end.
            Object opt = jSONObject2.opt("count");
            if (opt instanceof Integer) {
                videoFragment.totalCount = ((Integer) opt).intValue();
            } else {
                // A failed parse leaves totalCount unchanged. If pagecount fails later, totalCount
                // is updated but mPageCount is not.
                videoFragment.totalCount = Integer.parseInt((String) opt);
            }
            opt = jSONObject2.opt("pagecount");
            if (opt instanceof Integer) {
                videoFragment.mPageCount = ((Integer) opt).intValue();
            } else {
                videoFragment.mPageCount = Integer.parseInt((String) opt);
            }
            jSONArray = jSONArray2.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            List parseArray = JsonUtil.parseArray(jSONArray, VideoListRecommend.class);
            // This is posted even when the parsed list is null or empty.
            videoFragment.getActivity().runOnUiThread(new VideoListUpdateTask(this, parseArray));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
