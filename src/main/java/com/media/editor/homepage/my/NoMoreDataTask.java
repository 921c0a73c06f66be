/*
 * Handles a page that returned no more data for the fans/follows list.
 */
package com.media.editor.homepage.my;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

class NoMoreDataTask implements Runnable {

    final FragmentMyFansOrFollowsItemClickOrFans fragment;

    NoMoreDataTask(FragmentMyFansOrFollowsItemClickOrFans fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Page 1 means the whole list is empty, so the adapter is cleared and the empty state is
        // shown. On any later page only hasMore is cleared and a toast tells the user the end was
        // reached.
        if (this.fragment.page == 1) {
            this.fragment.adapter.clear();
            this.fragment.pageStateLayout.showEmpty();
            this.fragment.hasMore = false;
            this.fragment.shouldAdvancePage = true;
            return;
        }
        this.fragment.hasMore = false;
        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.no_more2));
    }
}
