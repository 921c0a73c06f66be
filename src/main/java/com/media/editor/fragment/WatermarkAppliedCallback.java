package com.media.editor.fragment;

/**
 * Runs once the editor has applied the picture watermark: the editor's watermark view is told it
 * is ready.
 */
class WatermarkAppliedCallback implements Runnable {
    final Fragment_Edit fragment;

    WatermarkAppliedCallback(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.waterMarkView != null) {
            fragment.waterMarkView.onWaterMarkReady();
        }
    }
}
