/*
 * Refresh callback from setRefreshListenerWithLoadMore that only calls onRefresh and does nothing
 * to the layout, unlike RefreshForwardListener.
 */
package com.media.editor.helper;

import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.c.d;

class RefreshListenerProxy implements d {
    final SmartRefreshHelper owner;

    RefreshListenerProxy(SmartRefreshHelper smartRefreshHelper) {
        this.owner = smartRefreshHelper;
    }

    @Override
    public void a(h refreshLayout) {
        owner.listener.onRefresh();
    }
}
