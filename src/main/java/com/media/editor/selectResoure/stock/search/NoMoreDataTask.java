/*
 * Runnable for a "{}" response: it marks the footer as having no more data and, on the first page,
 * shows the empty state.
 */
package com.media.editor.selectResoure.stock.search;

class NoMoreDataTask implements Runnable {
    final StockSearchCallback owner;

    NoMoreDataTask(StockSearchCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.footerAdapter.setNoMoreData(true);
        if (owner.fragment.mPageIndex == 1) {
            owner.fragment.pageStateLayout.showEmpty();
        }
    }
}
