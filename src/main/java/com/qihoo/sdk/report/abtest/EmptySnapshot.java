/*
 * Snapshot with no data: each variable getter returns the caller's default, getTestByEventName
 * returns null and getTests returns a new empty array.
 */
package com.qihoo.sdk.report.abtest;

/**
 * 空快照，所有变量均返回调用方给出的默认值
 */
final class EmptySnapshot extends ABTestSnapshot {
    final ABTestManager callback;

    /**
     * Passes null to the ABTestSnapshot constructor.
     */
    EmptySnapshot(ABTestManager callback) {
        super(null);
        this.callback = callback;
    }

    @Override
    public final boolean getBooleanVar(String name, boolean defVal) {
        return defVal;
    }

    @Override
    public final double getDoubleVar(String name, double defVal) {
        return defVal;
    }

    @Override
    public final TestInfo getTestByEventName(String eventName) {
        return null;
    }

    @Override
    public final TestInfo[] getTests() {
        return new TestInfo[0];
    }

    @Override
    public final String getStringVar(String name, String defValue) {
        return defValue;
    }
}
