package com.media.editor.selectResoure.stock.search;

import java.util.List;

/**
 * Replaces the list on the first page and appends on later pages.
 */
class UpdateListTask implements Runnable {
    final StockSearchCallback owner;
    final List list;
    final boolean firstPage;

    UpdateListTask(StockSearchCallback owner, List list) {
        this.owner = owner;
        this.list = list;
        // mPageIndex is read when this task is posted, before the callback advances it.
        this.firstPage = owner.fragment.mPageIndex == 1;
    }

    @Override
    public void run() {
        if (firstPage) {
            owner.fragment.listAdapter.setData(list);
        } else {
            owner.fragment.listAdapter.appendData(list);
        }
    }
}
