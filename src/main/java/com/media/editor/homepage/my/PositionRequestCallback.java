/*
 * HTTP callback for a request about the row at a fixed position in the fans/follows list. It
 * forwards the result to the UI thread: failure queues a toast and success queues UpdateItemTask.
 * Both are dropped while the fragment is detached.
 */
package com.media.editor.homepage.my;

import com.media.editor.http.HttpCallback;

class PositionRequestCallback extends HttpCallback {

    final FragmentMyFansOrFollowsItemClickOrFans fragment;
    final int position;

    PositionRequestCallback(FragmentMyFansOrFollowsItemClickOrFans fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onFailure(int statusCode, String responseString) {
        if (this.fragment.getActivity() != null && this.fragment.isAdded()) {
            // Both branches hop to the UI thread because the tasks show a toast or change the
            // list.
            this.fragment.getActivity().runOnUiThread(new ShowRequestFailTask(this));
        }
    }

    @Override
    public void onResponse(String response) {
        if (this.fragment.getActivity() != null && this.fragment.isAdded()) {
            this.fragment.getActivity().runOnUiThread(new UpdateItemTask(this));
        }
    }
}
