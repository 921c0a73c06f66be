/*
 * Handler, called through method b with the layout, that hides the network tab's empty view and
 * loads the page after pageNumber for the current category.
 */
package com.media.editor.material.audio.music_new;

class NetWorkRefreshListener implements com.scwang.smartrefresh.layout.c.b_2 {

    final Fragment_Music_NetWork netWorkFragment;

    NetWorkRefreshListener(Fragment_Music_NetWork netWorkFragment) {
        this.netWorkFragment = netWorkFragment;
    }

    @Override
    public void b(com.scwang.smartrefresh.layout.a.h refreshLayout) {
        if (netWorkFragment.emptyView != null) {
            netWorkFragment.emptyView.setVisibility(android.view.View.GONE);
        }
        // Load the next page of the current category
        netWorkFragment.pageNumber++;
        // pageNumber is raised before the load, so page 2 follows page 1; unlike the click
        // handler, this path makes no check on the category.
        netWorkFragment.loadCloudMusic(netWorkFragment.pageNumber, netWorkFragment.category);
    }
}
