package com.media.editor.simpleEdit;

/**
 * Ends the wait once the preview is prepared.
 */
class PreviewUiTaskListener implements Runnable {
    final Fragment_MultiJoint fragment;

    PreviewUiTaskListener(final Fragment_MultiJoint fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.onPreviewPreparedImpl();
    }
}
