/*
 * Click handler for the unfollow action on a fans/follows row. It closes the bottom dialog, sends
 * the cancel-follow request, and logs an analytics event unless statistics are disabled. The row
 * position is fixed when the listener is built and travels through FollowRequestCallback, so
 * success can remove that exact row.
 */
package com.media.editor.homepage.my;

import android.util.Log;
import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;
import com.media.editor.http.BaseHttp;

import java.util.HashMap;
import java.util.Map;

class FollowClickListener implements View.OnClickListener {

    final FragmentMyFansOrFollowsItemClickOrFans fragment;
    final int position;
    final String qid;
    final String targetQid;

    FollowClickListener(FragmentMyFansOrFollowsItemClickOrFans fragment, int position, String qid, String targetQid) {
        this.fragment = fragment;
        this.position = position;
        this.qid = qid;
        this.targetQid = targetQid;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the request is sent, and the field is nulled so
        // DismissDialogListener won't dismiss it again.
        if (this.fragment.commonBottomDialogUtil != null) {
            this.fragment.commonBottomDialogUtil.dismiss();
            this.fragment.commonBottomDialogUtil = null;
        }
        Log.d("FragmentMyFansOrFollows", "position--2--:" + this.position);
        // Passing this listener lets the callback reach the fragment and the position when the
        // response arrives.
        BaseHttp.cancelFollow(this.qid, this.targetQid, new FollowRequestCallback(this));
        if (!MediaApplication.isStatisticsDisabled()) {
            Map<String, String> params = new HashMap<>();
            // "0" is the followType value sent with this unfollow event.
            params.put("followType", "0");
            params.put("qid", this.targetQid);
            EventTracker.onEvent(this.fragment.getContext(), "qhme_fans_follow_click", params);
        }
    }
}
