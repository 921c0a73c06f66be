package com.media.editor.maincutsame;

/**
 * A course request started: the page shows its loading state.
 */
class LoadingStarter implements Runnable {
    final Fragment_MainCourseCategory fragment;

    LoadingStarter(Fragment_MainCourseCategory fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.pageStateLayout != null) {
            fragment.pageStateLayout.showLoading();
        }
    }
}
