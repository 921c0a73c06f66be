package com.media.editor.xunfei.callback;

import java.util.ArrayList;

/**
 * Gets the subtitles made by a batch subtitle change (null when nothing was made).
 */
public interface ResultCallback {
    void onResult(ArrayList list);
}
