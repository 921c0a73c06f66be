/*
 * Carries an exchange failure's code and message to run later. run logs both under the
 * "ExchangeCodeHelper" tag but passes only the message to the helper's exchangeCallback, read at
 * run time; with no callback the failure is only logged.
 */
package com.media.editor.homepage.credit;

import common.logger.Logger2;

/**
 * Reports a failed exchange to the caller's callback on the main thread.
 */
class ExchangeErrorRunnable implements Runnable {
    final ExchangeCodeHelper helper;
    final int errorCode;
    final String msg;

    ExchangeErrorRunnable(ExchangeCodeHelper helper, int errorCode, String msg) {
        this.helper = helper;
        this.errorCode = errorCode;
        this.msg = msg;
    }

    @Override
    public void run() {
        Logger2.error("ExchangeCodeHelper", "exchange failed " + errorCode + ": " + msg);
        if (helper.exchangeCallback != null) {
            helper.exchangeCallback.failed(msg);
        }
    }
}
