/*
 * Runs after a cancel-follow request succeeds, logs the row position and tells the fans/follows
 * fragment to drop that row, using the position saved in the originating FollowClickListener.
 */
package com.media.editor.homepage.my;

import android.util.Log;

class CancelFollowSuccessTask implements Runnable {

    final FollowRequestCallback callback;

    CancelFollowSuccessTask(FollowRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Log.d("FragmentMyFansOrFollows", "position--3--:" + this.callback.clickListener.position);
        this.callback.clickListener.fragment.onUnfollowed(this.callback.clickListener.position);
    }
}
