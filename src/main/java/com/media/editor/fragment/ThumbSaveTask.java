package com.media.editor.fragment;

import com.media.editor.record.RecordProjectManager;

/**
 * The take's thumbnail is written: the project file is saved with its path.
 */
class ThumbSaveTask implements Runnable {
    final Fragment_Separate fragment;

    ThumbSaveTask(Fragment_Separate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        RecordProjectManager.getInstance().saveProjectFile(fragment.mFileItem);
    }
}
