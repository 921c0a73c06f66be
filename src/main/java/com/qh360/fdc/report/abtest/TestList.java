/*
 * Parses a server test list into entries keyed by test id and builds new lists from them: the
 * constructor splits the string, a Builder collects chosen entries by id, and its toString joins
 * their original text. ScreenInfo uses it to decide which tests stay joined.
 */
package com.qh360.fdc.report.abtest;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The joined tests as the server lists them: entries like "900_6002_4" (the test id in the
 * middle), separated by ';' or ','.
 */
final class TestList {

    /**
     * The first \w+ also matches '_', so the id is found by backtracking; "900_6002_4" gives
     * "6002", and a piece with only one '_', such as "900_6002", matches nothing.
     */
    private static final Pattern namePattern = Pattern.compile("^\\w+_(\\w+)_.+");

    final List<Entry> entries = new ArrayList<Entry>();

    static final class Entry {
        final String testId;
        final String rawName;

        Entry(String testId, String rawName) {
            this.testId = testId;
            this.rawName = rawName;
        }
    }

    /** A new list of entries of this one, by test id. */
    static final class Builder {
        private final TestList source;
        final List<Entry> entries = new ArrayList<Entry>();

        Builder(TestList source) {
            this.source = source;
        }

        /**
         * Every source entry with that id is added, so duplicates in the source stay duplicates;
         * an id not in the source adds nothing.
         */
        void add(String testId) {
            for (Entry e : source.entries) {
                if (e.testId.equals(testId)) {
                    entries.add(e);
                }
            }
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            for (Entry e : entries) {
                if (sb.length() > 0) {
                    // Entries are joined with ';' whichever separator the source string used.
                    sb.append(';');
                }
                sb.append(e.rawName);
            }
            return sb.toString();
        }
    }

    TestList(String testList) {
        if (!TextUtils.isEmpty(testList)) {
            // Empty and non-matching pieces are dropped without notice, e.g. "900_6002_4,,x"
            // yields one entry.
            for (String e : testList.split("[,;]")) {
                Matcher m = namePattern.matcher(e);
                if (m.matches()) {
                    entries.add(new Entry(m.group(1), e));
                }
            }
        }
    }

    boolean contains(String testId) {
        for (Entry e : entries) {
            if (e.testId.equals(testId)) {
                return true;
            }
        }
        return false;
    }

    Builder newBuilder() {
        return new Builder(this);
    }
}
