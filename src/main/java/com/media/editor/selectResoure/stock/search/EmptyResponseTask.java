/*
 * Runnable for an empty response body; it shows the error state only while page one is loading, so
 * later pages keep their results.
 */
package com.media.editor.selectResoure.stock.search;

class EmptyResponseTask implements Runnable {
    final StockSearchCallback owner;

    EmptyResponseTask(StockSearchCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.fragment.mPageIndex == 1) {
            owner.fragment.pageStateLayout.showError();
        }
    }
}
