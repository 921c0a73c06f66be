package com.media.editor.fragment;

/**
 * The finished take and its segments are saved: the recording screen closes.
 */
class SegmentSaveTask implements Runnable {
    final Fragment_Separate fragment;

    SegmentSaveTask(Fragment_Separate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FragmentNavigator.pop(fragment);
    }
}
