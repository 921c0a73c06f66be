package com.qh360.fdc.report.abtest;

/** Told when the tests this device is in have been updated. */
public interface TestsUpdateListener {

    void onTestsUpdated();
}
