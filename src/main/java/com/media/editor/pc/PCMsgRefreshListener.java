/*
 * Maps the swipe gestures to the fragment. Refresh reloads from the first page, and load-more
 * requests the page after lastId.
 */
package com.media.editor.pc;

import com.media.editor.helper.SmartRefreshHelper;

class PCMsgRefreshListener implements SmartRefreshHelper.RefreshListener {
    final Fragment_PCMsg fragment;
    PCMsgRefreshListener(Fragment_PCMsg fragment){
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadData(false);
    }

    @Override
    public void onRefresh() {
        fragment.refresh();
    }
}
