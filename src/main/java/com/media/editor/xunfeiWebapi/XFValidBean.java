package com.media.editor.xunfeiWebapi;

import java.util.ArrayList;
import java.util.List;

/**
 * The recognised subtitle lines of a source, with the line and sticker selected at a time.
 */
public class XFValidBean {
    public List<WebLfasrData> dataList = new ArrayList<>();
    /** Selected line, -1 for none. */
    public int selectLine = -1;
    /** Selected sticker id, -1 for none. */
    public int selectStickerId = -1;
}
