package com.media.editor.fragment;

import com.media.editor.helper.SmartRefreshHelper;

/**
 * Pulling the list down scans the media folders again; there is nothing more to load.
 */
class RefreshListenerA implements SmartRefreshHelper.RefreshListener {
    final Fragment_SelectItems owner;

    RefreshListenerA(Fragment_SelectItems owner) {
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
