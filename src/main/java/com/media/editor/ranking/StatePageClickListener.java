package com.media.editor.ranking;

import android.view.View;

import com.media.editor.commonui.PageStateLayout;

/** A tap on the ranking's error or empty page loads it again. */
class StatePageClickListener implements PageStateLayout.OnStatePageClickListener {
    final RankingListFragment fragment;

    StatePageClickListener(RankingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorClickListener(View view) {
        fragment.pageStateLayout.showLoading();
        fragment.loadRankingData();
    }

    @Override
    public void onEmptyClickListener(View view) {
        onErrorClickListener(view);
    }
}
