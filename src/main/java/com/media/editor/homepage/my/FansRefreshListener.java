/*
 * Pull-to-refresh listener for the fans/follows list. Load-more asks for the next page, and
 * refresh restarts from page 1.
 */
package com.media.editor.homepage.my;

import com.media.editor.helper.SmartRefreshHelper;

class FansRefreshListener implements SmartRefreshHelper.RefreshListener {

    final FragmentMyFansOrFollowsItemClickOrFans fragment;

    FansRefreshListener(FragmentMyFansOrFollowsItemClickOrFans fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadNextPage();
    }

    @Override
    public void onRefresh() {
        // The page and hasMore are reset and the adapter is cleared before loadData, so the result
        // takes the page-1 setData path and no stale rows remain.
        fragment.page = 1;
        fragment.hasMore = true;
        fragment.adapter.clear();
        fragment.loadData();
    }
}
