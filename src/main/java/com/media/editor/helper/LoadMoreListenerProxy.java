/*
 * Load-more callback registered by SmartRefreshHelper.setRefreshListenerWithLoadMore; it calls
 * uh(200) on the layout, then forwards to the helper's RefreshListener.onLoadMore.
 */
package com.media.editor.helper;

import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.c.b_2;

class LoadMoreListenerProxy implements b_2 {
    final SmartRefreshHelper owner;

    LoadMoreListenerProxy(SmartRefreshHelper smartRefreshHelper) {
        this.owner = smartRefreshHelper;
    }

    @Override
    public void b(h refreshlayout) {
        refreshlayout.uh(200);
        owner.listener.onLoadMore();
    }
}
