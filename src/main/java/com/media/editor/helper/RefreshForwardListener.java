/*
 * Refresh callback registered by SmartRefreshHelper.setRefreshListener; it calls bdf() on the
 * layout before invoking the helper's RefreshListener.onRefresh.
 */
package com.media.editor.helper;

import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.c.d;

class RefreshForwardListener implements d {
    final SmartRefreshHelper owner;

    RefreshForwardListener(SmartRefreshHelper smartRefreshHelper) {
        this.owner = smartRefreshHelper;
    }

    @Override
    public void a(h refreshlayout) {
        refreshlayout.bdf();
        owner.listener.onRefresh();
    }
}
