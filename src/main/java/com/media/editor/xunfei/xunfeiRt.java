package com.media.editor.xunfei;

import java.util.List;

/**
 * A recognised phrase: its words (ws), each with its candidates (cw).
 */
public class xunfeiRt {
    public List<Ws> ws;

    public static class Ws {
        public List<xunfeiCw> cw;
    }
}
