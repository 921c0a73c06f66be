package com.qihoo.sdk.report.abtest;

/**
 * Told when the tests this device is in have been updated from the server.
 */
public interface ABTestListener {

    void onTestsUpdated();
}
