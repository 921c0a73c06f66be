/*
 * Opens the player for a watch-history row that has a URL. Header rows, rows without a URL and
 * taps after the fragment has lost its activity are ignored.
 */
package com.media.editor.homepage;

import android.view.View;

import com.media.editor.homepage.adapter.MyWatchHistoryItemAdapter;
import com.media.editor.homepage.bean.MyWatchHistoryBean;
import com.media.editor.player.PlayerActivity;

/**
 * Plays a watched video again in the player.
 */
class WatchHistoryItemClickListener implements MyWatchHistoryItemAdapter.OnItemClickListener {
    final FragmentMyWatchHistory_old fragment;

    WatchHistoryItemClickListener(FragmentMyWatchHistory_old fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position, MyWatchHistoryBean bean) {
        // The activity is needed to build the intent, and a null URL would give the player nothing
        // to play.
        if (bean == null || bean.getUrl() == null || fragment.getActivity() == null) {
            return;
        }
        fragment.startActivity(PlayerActivity.createIntent(fragment.getActivity(), bean.getUrl()));
    }
}
