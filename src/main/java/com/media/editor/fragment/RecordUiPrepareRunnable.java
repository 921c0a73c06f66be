package com.media.editor.fragment;

/**
 * First UI step after the view is created: makes sure the beauty models are there (downloads them
 * when missing, without asking).
 */
class RecordUiPrepareRunnable implements Runnable {
    final Fragment_Record fragment;

    RecordUiPrepareRunnable(Fragment_Record fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.requestPermissions(false);
        }
    }
}
