/*
 * Switches the course category fragment's page state to the network error view, doing nothing
 * while that layout is not yet created.
 */
package com.media.editor.maincutsame;

/**
 * No network: the page shows the network error.
 */
class EffectProcessor implements Runnable {
    final Fragment_MainCourseCategory fragment;

    EffectProcessor(Fragment_MainCourseCategory fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.pageStateLayout != null) {
            fragment.pageStateLayout.showErrorNet();
        }
    }
}
