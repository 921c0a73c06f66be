package com.media.editor.fragment;

/**
 * After the screen resumes: the face engine that onPause destroyed is set up again.
 */
class RecordResumeRunnable implements Runnable {
    final Fragment_Record fragment;

    RecordResumeRunnable(Fragment_Record fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.initActionEngine();
        }
    }
}
