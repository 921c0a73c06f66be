/*
 * Turns a JSON array of videos into list rows for the works or likes tab and hands them to
 * Fragment_WorkOrLike.showData. It first clears the loading state, and then ignores results once
 * the fragment is detached. A failure calls onRequestFinish while the activity is still running.
 * Anything that is not a JSON array, and an empty array, leads to notifyEmpty.
 */
package com.media.editor.homepage.my;

import android.text.TextUtils;

import com.media.editor.homepage.VideoListBean;
import com.media.editor.http.HttpCallback;
import com.media.editor.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

class WorkListCallback extends HttpCallback {

    final Fragment_WorkOrLike fragment;

    WorkListCallback(Fragment_WorkOrLike fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, String responseString) {
        // The flags are reset before the activity check, so a later request can start even when
        // this result is dropped.
        this.fragment.requestCallback = null;
        this.fragment.isLoading = false;
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            this.fragment.onRequestFinish();
        }
    }

    @Override
    public void onResponse(String response) {
        boolean isVideoListArray = false;
        this.fragment.requestCallback = null;
        this.fragment.isLoading = false;
        if (this.fragment.getActivity() != null && this.fragment.isAdded()) {
            try {
                if (!TextUtils.isEmpty(response)) {
                    Object parsed = new JSONTokener(response).nextValue();
                    // This reduces to "parsed is a JSONArray". Malformed text throws
                    // JSONException, which is caught, and the response is then treated as empty.
                    if (!(TextUtils.isEmpty(response) || !(parsed instanceof JSONArray))) {
                        isVideoListArray = true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (isVideoListArray) {
                try {
                    List<VideoListBean> videos = JsonUtil.parseArray(response, VideoListBean.class);
                    if (videos == null || videos.isEmpty()) {
                        this.fragment.notifyEmpty();
                        return;
                    }
                    List<WorkListItem> workListItems = new ArrayList<>();
                    // The value starts as a single space, so the first non-empty timeId that
                    // differs from it gets a header.
                    String lastTimeId = " ";
                    int i = 0;
                    int size = videos.size();
                    while (i < size) {
                        VideoListBean video = videos.get(i);
                        int tabType = this.fragment.getTabType();
                        // The works tab adds a header only when timeId changes. For example, timeIds
                        // a, a, b produce header a, v1, v2, header b, v3. An empty timeId adds no
                        // header.
                        if (tabType == Fragment_WorkOrLike.TYPE_WORKS) {
                            // initTime must run before timeId is read, since the header comparison
                            // below depends on it.
                            video.initTime();
                            if (!(TextUtils.isEmpty(video.timeId) || TextUtils.equals(video.timeId, lastTimeId))) {
                                WorkListItem timeItem = new WorkListItem(WorkListItem.TYPE_TIME);
                                timeItem.setTimeText(video.timeId);
                                workListItems.add(timeItem);
                                lastTimeId = video.timeId;
                            }
                        } else if (tabType == Fragment_WorkOrLike.TYPE_LIKES) {
                            WorkListItem timeItem2 = new WorkListItem(WorkListItem.TYPE_TIME);
                            timeItem2.setTimeText(video.likeTime);
                            workListItems.add(timeItem2);
                        }
                        // checkExist is called on every video, whichever tab is showing.
                        video.checkExist();
                        WorkListItem item = new WorkListItem(WorkListItem.TYPE_WORK);
                        item.setVideo(video);
                        workListItems.add(item);
                        i++;
                    }
                    this.fragment.showData(workListItems);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                this.fragment.notifyEmpty();
            }
        }
    }
}
