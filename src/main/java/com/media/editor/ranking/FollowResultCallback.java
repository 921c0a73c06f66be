package com.media.editor.ranking;

import com.media.editor.http.HttpCallback;
import com.media.editor.util.ToastUtil;

import common.MainThreadHandler;

/**
 * Result of a follow change from the ranking: on success the row at itemIndex shows the new
 * state, on failure the server's message is shown.
 */
class FollowResultCallback extends HttpCallback {
    final RankingListFragment fragment;
    final int itemIndex;
    /** The follow state the row takes on success: 1 followed, 0 not. */
    final int follow;

    FollowResultCallback(RankingListFragment fragment, int itemIndex) {
        this(fragment, itemIndex, 1);
    }

    FollowResultCallback(RankingListFragment fragment, int itemIndex, int follow) {
        this.fragment = fragment;
        this.itemIndex = itemIndex;
        this.follow = follow;
    }

    @Override
    public void onResponse(String response) {
        MainThreadHandler.post(() -> {
            RankingListAdapter adapter = fragment.adapter;
            if (adapter == null || adapter.getDataList() == null || itemIndex >= adapter.getDataList().size()) {
                return;
            }
            adapter.getDataList().get(itemIndex).setFollow(follow);
            adapter.notifyItemChanged(itemIndex);
        });
    }

    @Override
    public void onFailure(int code, String msg) {
        MainThreadHandler.post(() -> ToastUtil.showShortToast(msg));
    }
}
