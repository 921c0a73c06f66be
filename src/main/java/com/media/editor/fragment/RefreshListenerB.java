package com.media.editor.fragment;

import com.media.editor.helper.SmartRefreshHelper;

/**
 * Pulling the list down scans the media folders again; there is nothing more to load.
 */
class RefreshListenerB implements SmartRefreshHelper.RefreshListener {
    final Fragment_SelectItems owner;

    RefreshListenerB(Fragment_SelectItems owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        if (owner.videoFolderBean != null && owner.videoFolderBean.scanSession != null) {
            owner.videoFolderBean.scanSession.start();
        }
    }

    @Override
    public void onLoadMore() {
    }
}
