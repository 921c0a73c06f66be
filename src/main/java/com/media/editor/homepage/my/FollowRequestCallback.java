/*
 * Receives the cancel-follow result and moves it onto the UI thread. Failure queues a toast task
 * and success queues the row removal. Either result is dropped while the fragment has no activity
 * or is not added.
 */
package com.media.editor.homepage.my;

import com.media.editor.http.HttpCallback;

class FollowRequestCallback extends HttpCallback {

    final FollowClickListener clickListener;

    FollowRequestCallback(FollowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onFailure(int statusCode, String responseString) {
        if (this.clickListener.fragment.getActivity() != null && this.clickListener.fragment.isAdded()) {
            // runOnUiThread is used because this callback may run off the main thread, and the
            // queued tasks touch views.
            this.clickListener.fragment.getActivity().runOnUiThread(new ShowCancelFailTask(this));
        }
    }

    @Override
    public void onResponse(String response) {
        if (this.clickListener.fragment.getActivity() != null && this.clickListener.fragment.isAdded()) {
            this.clickListener.fragment.getActivity().runOnUiThread(new CancelFollowSuccessTask(this));
        }
    }
}
