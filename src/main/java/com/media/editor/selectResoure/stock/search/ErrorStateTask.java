/*
 * Runnable posted when parsing a first-page response throws; it switches the page state layout to
 * the error view.
 */
package com.media.editor.selectResoure.stock.search;

class ErrorStateTask implements Runnable {
    final StockSearchCallback owner;

    ErrorStateTask(StockSearchCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.pageStateLayout.showError();
    }
}
