package com.qihoo.sdk.report.network;

/** The outcome of one send: success, or the error text. */
final class SendResult {

    boolean success;
    String error;

    SendResult(boolean success, String error) {
        this.success = success;
        this.error = error;
    }
}
