package com.media.editor.maincutsame;

/**
 * The categories could not be loaded for lack of network: the page shows the network error.
 */
class ErrorNotifier implements Runnable {
    final Fragment_MainCourseCategory fragment;

    ErrorNotifier(Fragment_MainCourseCategory fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.pageStateLayout != null) {
            fragment.pageStateLayout.showErrorNet();
        }
    }
}
