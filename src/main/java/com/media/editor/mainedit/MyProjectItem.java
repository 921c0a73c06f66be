package com.media.editor.mainedit;

import java.io.File;

/**
 * One saved project (draft) of the creation home and the draft lists.
 */
public class MyProjectItem {
    public File file;
    public String name;
    /** Cover image path. */
    public String thumb;
    public int clipsCount;
    /** Last change, in milliseconds. */
    public long lastTime;
    /** Total duration of the clips, in milliseconds. */
    public long lDuring;
}
