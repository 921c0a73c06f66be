/*
 * Applies one loaded page of rows to the fragment: it fills the adapter, updates the paging flags,
 * shows the content state and ends any refresh indicator.
 */
package com.media.editor.homepage.my;

import java.util.List;

/**
 * Shows a loaded page of works or likes: page 1 replaces the rows, later pages are appended.
 */
class WorkShowDataRunnable implements Runnable {
    final Fragment_WorkOrLike fragment;
    final List<WorkListItem> list;

    WorkShowDataRunnable(Fragment_WorkOrLike fragment, List<WorkListItem> list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void run() {
        // Page 1 replaces the adapter's rows; any later page is appended to the adapter's own
        // list, and notifyDataSetChanged then redraws all rows.
        if (fragment.page == 1) {
            fragment.adapter.setData(list);
        } else {
            fragment.adapter.getData().addAll(list);
            fragment.adapter.notifyDataSetChanged();
        }
        // A null or empty page sets hasMore to false, while a page with rows, even one row, keeps
        // it true; shouldAdvancePage is set either way.
        fragment.hasMore = list != null && !list.isEmpty();
        fragment.shouldAdvancePage = true;
        fragment.pageStateLayout.showContent();
        if (fragment.refreshHelper != null) {
            fragment.refreshHelper.stopRefreshing();
        }
    }
}
