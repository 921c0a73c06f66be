package com.media.editor.scan;

import com.media.editor.MediaApplication;

/**
 * The media scan state of this process: the scanner whose folder sessions the picker binds to.
 */
public class ScanState {
    public static MediaScanner getCurrent() {
        return MediaScanner.getInstance(MediaApplication.getContext());
    }
}
