/*
 * Runnable posted by the search callback that switches the fragment's page state layout to its
 * content view.
 */
package com.media.editor.selectResoure.stock.search;

class ContentStateTask implements Runnable {
    final StockSearchCallback owner;

    ContentStateTask(StockSearchCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.pageStateLayout.showContent();
    }
}
