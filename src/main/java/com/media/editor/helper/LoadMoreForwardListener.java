/*
 * Load-more callback registered by SmartRefreshHelper.setRefreshListener; it calls uh(200) on the
 * layout, then forwards to the helper's RefreshListener.onLoadMore.
 */
package com.media.editor.helper;

import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.c.b_2;

class LoadMoreForwardListener implements b_2 {
    final SmartRefreshHelper owner;

    LoadMoreForwardListener(SmartRefreshHelper smartRefreshHelper) {
        this.owner = smartRefreshHelper;
    }

    @Override
    public void b(h refreshlayout) {
        refreshlayout.uh(200);
        owner.listener.onLoadMore();
    }
}
