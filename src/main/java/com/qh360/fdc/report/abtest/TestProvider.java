/*
 * Takes the tests from the handler once, when built, and answers each later lookup from that
 * array, so the provider does not change after an update and a new one has to be taken.
 */
package com.qh360.fdc.report.abtest;

import android.os.Bundle;


/**
 * A snapshot of the tests this device is in, and their variables (the first test that has a
 * variable gives its value).
 */
public class TestProvider {

    private final TestInfo[] tests;

    TestProvider(AbTestHandler handler) {
        TestInfo[] t = null;
        try {
            t = handler == null ? null : handler.getCurrentTests();
        } catch (Throwable e) {
            ABTestLog.error("getCurrentTests", e);
        }
        // A failing or null answer becomes an empty array, and each lookup then returns its
        // default.
        tests = t == null ? new TestInfo[0] : t;
    }

    private Object getVar(String name) {
        for (TestInfo t : tests) {
            Bundle vars = t.vars;
            // The search stops at the first test holding the key even when its value is null, and
            // the caller's default is then used.
            if (vars != null && vars.containsKey(name)) {
                return vars.get(name);
            }
        }
        return null;
    }

    public TestInfo[] getCurrentTests() {
        return tests;
    }

    public boolean getBooleanVar(String name, boolean def) {
        Object v = getVar(name);
        return v instanceof Boolean ? (Boolean) v : def;
    }

    public double getDoubleVar(String name, double def) {
        Object v = getVar(name);
        // Any Number is accepted, e.g. an Integer 3 gives 3.0, while a String "3" gives def.
        return v instanceof Number ? ((Number) v).doubleValue() : def;
    }

    public String getStringVar(String name, String def) {
        Object v = getVar(name);
        // Any non-null value is turned into text, e.g. true gives "true".
        return v == null ? def : String.valueOf(v);
    }

    public TestInfo getTestByName(String testName) {
        for (TestInfo t : tests) {
            if (t.testName != null && t.testName.equals(testName)) {
                return t;
            }
        }
        return null;
    }
}
