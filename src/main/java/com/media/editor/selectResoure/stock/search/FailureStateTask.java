/*
 * Runnable posted when a first-page request fails at the HTTP level; it shows the page state
 * layout's error view.
 */
package com.media.editor.selectResoure.stock.search;

class FailureStateTask implements Runnable {
    final StockSearchCallback owner;

    FailureStateTask(StockSearchCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.pageStateLayout.showError();
    }
}
