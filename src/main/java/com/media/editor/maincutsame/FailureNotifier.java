package com.media.editor.maincutsame;

/**
 * A course request failed: the page shows the server error.
 */
class FailureNotifier implements Runnable {
    final Fragment_MainCourseCategory fragment;

    FailureNotifier(Fragment_MainCourseCategory fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.pageStateLayout != null) {
            fragment.pageStateLayout.showErrorServer();
        }
    }
}
