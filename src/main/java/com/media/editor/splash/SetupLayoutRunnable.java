package com.media.editor.splash;

/**
 * Runs once the content view is laid out: measures the navigation bar and places the page
 * counter.
 */
class SetupLayoutRunnable implements Runnable {
    final GuideActivity activity;

    SetupLayoutRunnable(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hasNavigationBar();
        if (activity.pageNumText != null) {
            activity.updatePageNumMargin();
        }
    }
}
