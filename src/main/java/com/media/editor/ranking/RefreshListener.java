package com.media.editor.ranking;

import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.c.d;

/** Pulling the ranking down loads it again from the first page. */
class RefreshListener implements d {
    final RankingListFragment fragment;

    RefreshListener(RankingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(h refreshLayout) {
        fragment.page = 1;
        fragment.loadRankingData();
    }
}
