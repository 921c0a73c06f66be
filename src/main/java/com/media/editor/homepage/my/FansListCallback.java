/*
 * Handles the fans/follows list request for one page. It clears the fragment's loading state, then
 * either reports the failure, hands the parsed items to showData, or calls notifyEmpty. Anything
 * that is not a JSON array, and any array that parses to no items, counts as empty.
 */
package com.media.editor.homepage.my;

import android.text.TextUtils;

import com.media.editor.http.HttpCallback;
import com.media.editor.util.JsonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

class FansListCallback extends HttpCallback {

    final FragmentMyFansOrFollowsItemClickOrFans fragment;

    FansListCallback(FragmentMyFansOrFollowsItemClickOrFans fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, String responseString) {
        // The loading flags are reset before the fragment check, so a later load can start even
        // when this result is dropped.
        this.fragment.requestCallback = null;
        this.fragment.isLoading = false;
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            this.fragment.onRequestFinish();
        }
    }

    @Override
    public void onResponse(String response) {
        boolean isFollowArray = false;
        this.fragment.requestCallback = null;
        this.fragment.isLoading = false;
        // Results that arrive after the fragment left its activity are dropped, which avoids
        // touching detached views.
        if (this.fragment.getActivity() != null && this.fragment.isAdded()) {
            try {
                if (!TextUtils.isEmpty(response)) {
                    Object parsed = new JSONTokener(response).nextValue();
                    // This reduces to "parsed is a JSONArray". Malformed text throws
                    // JSONException, which is caught here, so the flag stays false and notifyEmpty
                    // runs.
                    if (!(TextUtils.isEmpty(response) || !(parsed instanceof JSONArray))) {
                        isFollowArray = true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (isFollowArray) {
                // A valid but empty array such as "[]" reaches notifyEmpty through the size check
                // below.
                List<MyFollowOrFanItem> items = JsonUtil.parseArray(response, MyFollowOrFanItem.class);
                if (items == null || items.isEmpty()) {
                    this.fragment.notifyEmpty();
                } else {
                    this.fragment.showData(items);
                }
            } else {
                this.fragment.notifyEmpty();
            }
        }
    }
}
