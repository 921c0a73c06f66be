package com.media.editor.xunfei;

import java.util.List;

/**
 * One result message of the real-time recognition service: cn.st holds the sentence's words (rt),
 * its begin and end in ms (bg, ed) and whether it is final (type "0").
 */
public class xunfeiContent {
    public Cn cn;

    public boolean bFinal() {
        return cn != null && cn.st != null && "0".equals(cn.st.type);
    }

    public long getBeginTime() {
        return cn == null || cn.st == null ? 0 : parse(cn.st.bg);
    }

    public long getEndTime() {
        return cn == null || cn.st == null ? 0 : parse(cn.st.ed);
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static class Cn {
        public St st;
    }

    public static class St {
        public String bg;
        public String ed;
        public String type;
        public List<xunfeiRt> rt;
    }
}
