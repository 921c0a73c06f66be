/*
 * Applies one page of fans/follows items to the list on the UI thread and marks the page as
 * consumed.
 */
package com.media.editor.homepage.my;

import java.util.List;

class FansListUpdateTask implements Runnable {

    final FragmentMyFansOrFollowsItemClickOrFans fragment;
    final List<MyFollowOrFanItem> followFanList;

    FansListUpdateTask(FragmentMyFansOrFollowsItemClickOrFans fragment, List<MyFollowOrFanItem> followFanList) {
        this.fragment = fragment;
        this.followFanList = followFanList;
    }

    @Override
    public void run() {
        // The first page replaces the adapter contents and leaves the loading or error state. For
        // example, with page 1 the rows are set, and with page 3 they are appended after the
        // existing ones.
        if (this.fragment.page == 1) {
            this.fragment.pageStateLayout.showContent();
            this.fragment.adapter.setData(this.followFanList);
        } else {
            this.fragment.adapter.addData(this.followFanList);
        }
        this.fragment.shouldAdvancePage = true;
    }
}
