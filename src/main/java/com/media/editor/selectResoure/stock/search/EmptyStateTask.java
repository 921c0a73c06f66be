/*
 * Runnable that switches the fragment's page state layout to the empty view when page one parses
 * to zero items.
 */
package com.media.editor.selectResoure.stock.search;

class EmptyStateTask implements Runnable {
    final StockSearchCallback owner;

    EmptyStateTask(StockSearchCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.pageStateLayout.showEmpty();
    }
}
