/*
 * Parses a test list string such as 0_0_2;900_6002_4 into entries that hold an extracted testId
 * and the whole item as rawName, and rebuilds such strings through TestListBuilder. Items are
 * split on commas or semicolons, and an item that does not match the pattern is dropped. A builder
 * collects entries into parts, either by testId from its source list or added directly, and
 * toString joins their raw names with semicolons. intersect prunes a joined list against a
 * reference list by raw name.
 */
package com.qihoo.sdk.report.abtest;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class TestList {
    /// 从testList中解析testId
    private static final Pattern namePattern = Pattern.compile("^\\w+_(\\w+)_.+");

    /**
     * Kept in input order, with duplicates kept.
     */
    final List<TestEntry> entries = new ArrayList<TestEntry>();


    /**
     * 从服务端返回的缓存数据中解析并封装testList
     *
     * @param testList 服务端返回缓存的testList
     */
    public TestList(String testList) {
        // 将如0_0_2;900_6002_4 这样的字符串解析成包括0_0_2, testId为0的对象与900_6002_4, testId为6002的对象
        // 顺序：testId, rawName
        if (!TextUtils.isEmpty(testList)) {
            // An empty item between separators fails the match, so doubled separators such as ;;
            // add nothing.
            String[] entries = testList.split("[,;]");
            for (String e : entries) {
                // 匹配如2_6001_4之类的条目，取出其中的testId（如6001）
                Matcher m = namePattern.matcher(e);
                if (m.matches()) {
                    String testId = m.group(1);
                    this.entries.add(new TestEntry(testId, e));
                }
            }
        }
    }

    /**
     * 仅保留joinedTestList中rawName同样出现在testList里的条目，并返回joinedTestList；
     * 任一列表为空时返回一个空列表
     *
     * @param testList       用于比对的列表
     * @param joinedTestList 被过滤的列表
     * @return 过滤后的joinedTestList，或空列表
     */
    public static TestList intersect(TestList testList, TestList joinedTestList) {
        if (testList.entries.size() > 0 && joinedTestList.entries.size() > 0) {

            // Removes entries through the iterator, so joinedTestList itself is changed and
            // returned. Entries are compared by full rawName, so 900_6002_4 does not match
            // 900_6002_5.
            List<TestEntry> entries = joinedTestList.entries;

            for (Iterator<TestEntry> iter = entries.iterator(); iter.hasNext(); ) {
                TestEntry a = iter.next();
                // b = testList.entries
                boolean exists = false;
                for (TestEntry b : testList.entries) {
                    if (a.rawName.equals(b.rawName)) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    iter.remove();
                }
            }
            return joinedTestList;
        }
        // If either list is empty, a new empty list is returned and joinedTestList is left
        // untouched.
        return new TestList("");
    }

    /**
     * Linear scan. Stored testIds come from a regex group and are never null, so a null argument
     * returns false.
     */
    public final boolean containsTestId(String testId) {
        for (TestEntry i : entries) {
            if (i.testId.equals(testId)) {
                return true;
            }
        }
        return false;
    }

    public final TestListBuilder newBuilder() {
        return new TestListBuilder(this);
    }

    /*
     * 数据格式为："testId","rawName",如：0, "0_0_4"或者 6001, "9001_6001_2"
     */
    static final class TestEntry {
        final String testId;
        final String rawName;

        private TestEntry(String testId, String rawName) {
            this.testId = testId;
            this.rawName = rawName;
        }
    }

    /**
     * Collects entries in parts. addTestId picks only from the list that created the builder,
     * while callers may also add to parts directly.
     */
    public static final class TestListBuilder {
        private final TestList outer;
        final List<TestEntry> parts = new ArrayList<TestEntry>();

        private TestListBuilder(TestList outer) {
            this.outer = outer;
        }

        /**
         * 将一个列表对象通过特定字符作间隔拼接成一个字符串返回
         *
         * @param entries          将要操作的列表对象
         * @param characterSeprator 附加在每个元素两侧的字符
         * @param itemSeprator      列表对象之间的间隔
         * @return 拼接后的字符
         */
        private static <T> String join(Iterable<T> entries, String characterSeprator, String itemSeprator) {
            // Each item is appended, wrapped in characterSeprator when that is non-empty, and
            // followed by itemSeprator.
            StringBuilder builder = new StringBuilder();
            for (T t : entries) {
                if (!TextUtils.isEmpty(characterSeprator)) {
                    builder.append(characterSeprator);
                }
                builder.append(t);
                if (!TextUtils.isEmpty(characterSeprator)) {
                    builder.append(characterSeprator);
                }

                builder.append(itemSeprator);
            }

            String result;
            if (TextUtils.isEmpty(builder)) {
                result = "";
            } else {
                // Dropping the last character removes the trailing separator only because
                // itemSeprator is one character long. For example, [a, b] with ; gives a;b.
                result = builder.substring(0, builder.length() - 1);
            }

            return result;
        }

        /**
         * Adds every source entry with this testId, so repeated calls or a testId that appears
         * twice in the source add duplicates. An unknown testId adds nothing.
         */
        public final void addTestId(String testId) {
            for (TestEntry e : outer.entries) {
                if (e.testId.equals(testId)) {
                    parts.add(e);
                }
            }
        }

        @Override
        public final String toString() {
            // An empty parts list gives an empty string.
            List<String> list = new ArrayList<String>();
            for (TestEntry i : parts) {
                list.add(i.rawName);
            }
            return join(list, null, ";");
        }
    }

}
