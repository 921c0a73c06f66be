package com.media.editor.material.audio.music_new;

/**
 * Pull-up handler that loads the next page of the network music list.
 */
class NetWorkRefreshListener implements com.scwang.smartrefresh.layout.c.b_2 {

    final Fragment_Music_NetWork netWorkFragment;

    NetWorkRefreshListener(Fragment_Music_NetWork netWorkFragment) {
        this.netWorkFragment = netWorkFragment;
    }

    @Override
    public void b(com.scwang.smartrefresh.layout.a.h refreshLayout) {
        if (netWorkFragment.loadingView != null) {
            netWorkFragment.loadingView.showLoading();
        }
        // Load the next page of the current category
        netWorkFragment.pageNumber++;
        netWorkFragment.loadCloudMusic(netWorkFragment.pageNumber, netWorkFragment.category);
    }
}
