package com.media.editor.ranking;

import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.c.b_2;

/** Pulling the ranking up at its end loads the next page. */
class LoadMoreListener implements b_2 {
    final RankingListFragment fragment;

    LoadMoreListener(RankingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(h refreshLayout) {
        fragment.page++;
        fragment.loadRankingData();
    }
}
