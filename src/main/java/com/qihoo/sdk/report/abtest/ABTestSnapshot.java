/*
 * Takes the tests the engine reports at construction and answers variable and test lookups from
 * that array. Only joinTest goes back to the engine. Every lookup catches any Throwable, logs it
 * and falls back to the caller's default or to null, so a missing key and a wrong value type look
 * the same to the caller.
 */
package com.qihoo.sdk.report.abtest;

import java.util.Locale;

import org.json.JSONArray;

public class ABTestSnapshot {
    /**
     * This may be null. In that case the array is null, the getters return defaults, and joinTest
     * with a non-null test throws.
     */
    private final AbTestApi apiDelegate;
    private final TestInfo[] testInfoArray;

    ABTestSnapshot(AbTestApi apiDelegate) {
        this.apiDelegate = apiDelegate;
        if (this.apiDelegate != null) {
            // The tests are read once here, and this snapshot never asks the engine for tests
            // again.
            this.testInfoArray = this.apiDelegate.getCurrentTests();
        } else {
            this.testInfoArray = null;
        }
    }

    /**
     * Returns the value from the first test, in array order, whose vars contain the key. A key
     * held with a null value gives null, the same as an absent key. A test with null vars throws,
     * and the callers turn that into their default.
     */
    private Object getVar(String varName) throws Throwable {
        if ((this.testInfoArray != null) && (this.testInfoArray.length > 0)) {
            TestInfo[] tests = this.testInfoArray;
            for (TestInfo testInfo : tests) {
                if (testInfo.vars.containsKey(varName)) {
                    return testInfo.vars.get(varName);
                }
            }
        }
        return null;
    }

    public boolean getBooleanVar(String varName, boolean defaultValue) {
        boolean ret = defaultValue;
        try {
            Object object = getVar(varName);
            if (object != null) {
                // This is an unboxing cast. A stored value that is not a Boolean throws
                // ClassCastException and ret keeps defaultValue.
                ret = ((Boolean) object);
            }
        } catch (Throwable e) {
            AbTestLog.logErrorWithCause("getBooleanVar", e);
        }
        AbTestLog.logDebug(String.format(Locale.getDefault(), "getBooleanVar,key:%s,defaultValue:%s", new Object[]{varName, Boolean.valueOf(defaultValue)}));
        return ret;
    }

    public double getDoubleVar(String varName, double defaultValue) {
        double ret = defaultValue;
        try {
            Object object = getVar(varName);
            if (object != null) {
                // Only an exact Double passes the cast. For example, a var stored as the Integer 3
                // throws here, and the caller gets defaultValue, not 3.0.
                ret = ((Double) object);
            }
        } catch (Throwable e) {
            AbTestLog.logErrorWithCause("getStringVar", e);
        }
        AbTestLog.logDebug(String.format(Locale.getDefault(), "getDoubleVar,key:%s,defaultValue:%s", new Object[]{varName, Double.valueOf(defaultValue)}));
        return ret;
    }

    public String getStringVar(String varName, String defaultValue) {
        String ret = defaultValue;
        try {
            Object object = getVar(varName);
            if (object != null) {
                // Any non-null value is accepted and turned into text, so a Boolean true yields
                // "true" and 3 yields "3".
                ret = String.valueOf(object);
            }
        } catch (Throwable e) {
            AbTestLog.logErrorWithCause("getStringVar", e);
        }
        AbTestLog.logDebug(String.format(Locale.getDefault(), "getStringVar,key:%s,defaultValue:%s", new Object[]{varName, defaultValue}));
        return ret;
    }

    @Deprecated
    public TestInfo getTestByEventName(String eventName) {
        TestInfo ret = null;
        try {
            if ((this.testInfoArray != null) && (this.testInfoArray.length > 0)) {
                TestInfo[] tests = this.testInfoArray;
                int count = tests.length;
                for (int i = 0; i < count; i++) {
                    TestInfo testInfo = tests[i];
                    // break leaves only the inner loop, so the outer loop keeps going and a later
                    // test listing the same event name replaces an earlier one. The last match is
                    // returned. A null entry in metric throws, and the match found before it is
                    // kept.
                    if ((testInfo.metric != null) && (testInfo.metric.length > 0)) {
                        String[] names = testInfo.metric;
                        int nameCount = names.length;
                        for (int m = 0; m < nameCount; m++) {
                            if (names[m].equals(eventName)) {
                                ret = testInfo;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            AbTestLog.logErrorWithCause("getTestByEventName", e);
        }
        AbTestLog.logDebug(String.format(Locale.getDefault(), "getTestByEventName:%s,ret:%s", new Object[]{eventName, ret}));

        return ret;
    }

    /**
     * The JSON dump only feeds the debug log. The same array is returned whatever happens there,
     * and it is null when the engine was null.
     */
    public TestInfo[] getTests() {
        String testsJson = null;
        try {
            if (this.testInfoArray != null) {
                JSONArray jsonArray = new JSONArray();
                TestInfo[] tests = this.testInfoArray;
                int count = tests.length;
                for (int i = 0; i < count; i++) {
                    TestInfo ti = tests[i];
                    jsonArray.put(ti.toJson());
                }
                testsJson = jsonArray.toString(2);
            }
            AbTestLog.logDebug(String.format(Locale.getDefault(), "getTests:%s", testsJson));
        } catch (Throwable e) {
            AbTestLog.logErrorWithCause("getTests debug error.", e);
        }
        return this.testInfoArray;
    }

    public void joinTest(TestInfo testInfo) {
        if (testInfo == null) {
            AbTestLog.logDebug("joinTest: testInfo == null");
            return;
        }
        this.apiDelegate.joinTest(testInfo);
        AbTestLog.logDebug("joinTest: " + testInfo.toString());
    }
}
