package com.media.editor.fragment;

/**
 * Closes the combined preview once its project file has been saved.
 */
class StopPreviewRunnable implements Runnable {
    final Fragment_Separate_Preview_Conbine fragment;

    StopPreviewRunnable(final Fragment_Separate_Preview_Conbine fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FragmentNavigator.pop(this.fragment);
    }
}
