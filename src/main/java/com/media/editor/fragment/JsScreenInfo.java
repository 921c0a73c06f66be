package com.media.editor.fragment;

/**
 * A web-page screen recording combined into a clip: where the recording and its combined files
 * are, its page and length.
 */
public class JsScreenInfo {
    public String name;
    public String url;
    public String thumb;
    public String filePath;
    public String fileCombinePath;
    public String fileCombinePathFinal;
    /** Length in milliseconds. */
    public long nDuration;

    public void deepCopy(JsScreenInfo other) {
        if (other == null) {
            return;
        }
        name = other.name;
        url = other.url;
        thumb = other.thumb;
        filePath = other.filePath;
        fileCombinePath = other.fileCombinePath;
        fileCombinePathFinal = other.fileCombinePathFinal;
        nDuration = other.nDuration;
    }
}
