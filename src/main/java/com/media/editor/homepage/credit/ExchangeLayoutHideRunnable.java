/*
 * Ends the page's loading state on the UI thread once an exchange response arrives, and skips a
 * null layout.
 */
package com.media.editor.homepage.credit;

class ExchangeLayoutHideRunnable implements Runnable {
    final ExchangeCodeHttpCallback owner;

    ExchangeLayoutHideRunnable(ExchangeCodeHttpCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.layout != null) {
            owner.layout.hideLoading();
        }
    }
}
