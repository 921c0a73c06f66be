package com.media.editor.homepage;

import com.media.editor.helper.SmartRefreshHelper;

/** Pull-to-refresh of the productions list reloads it from page 1; pulling up loads the next page. */
class RefreshListener implements SmartRefreshHelper.RefreshListener {
    final Fragment_MyProduction fragment;

    RefreshListener(Fragment_MyProduction fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reload();
    }

    @Override
    public void onLoadMore() {
        fragment.pageIndex++;
        fragment.loadData();
    }
}
