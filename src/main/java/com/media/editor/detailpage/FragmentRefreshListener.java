/*
 * Connects pull-to-refresh and load-more to the fragment: a refresh restarts from page 1 with an
 * empty adapter, and load-more calls the fragment's loadMore.
 */
package com.media.editor.detailpage;

import com.media.editor.helper.SmartRefreshHelper;

class FragmentRefreshListener implements SmartRefreshHelper.RefreshListener {
    final DetailCommentFragment fragment;

    FragmentRefreshListener(DetailCommentFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onRefresh() {
        //刷新时从第一页重新加载
        fragment.page = 1;
        fragment.adapter.clear();
        fragment.loadComments();
    }

    @Override
    public void onLoadMore() {
        fragment.loadMore();
    }
}
