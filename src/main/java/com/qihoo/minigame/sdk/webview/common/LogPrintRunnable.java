/*
 * Hands one log message from the page to the helper's log listener when run; that listener must be
 * non-null at that moment.
 */
package com.qihoo.minigame.sdk.webview.common;

class LogPrintRunnable implements Runnable {
    final String message;
    final FromWebJSHandlerHelper helper;

    LogPrintRunnable(final FromWebJSHandlerHelper helper, final String message) {
        this.helper = helper;
        this.message = message;
    }

    @Override
    public void run() {
        this.helper.mLogPrintListener.print(this.message);
    }
}
