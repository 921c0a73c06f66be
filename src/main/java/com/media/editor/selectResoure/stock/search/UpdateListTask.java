package com.media.editor.selectResoure.stock.search;

import java.util.List;

/**
 * Replaces the list on the first page and appends on later pages.
 */
class UpdateListTask implements Runnable {
    final StockSearchCallback owner;
    final List list;

    UpdateListTask(StockSearchCallback owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        // mPageIndex is read when this task runs, not when it was posted, so the callback must not
        // advance it before this choice is made.
        if (owner.fragment.mPageIndex == 1) {
            owner.fragment.listAdapter.setData(list);
        } else {
            owner.fragment.listAdapter.appendData(list);
        }
    }
}
