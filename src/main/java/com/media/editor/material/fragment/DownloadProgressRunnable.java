/*
 * Pushes one download percentage to the item's progress wheel and page state layout on the UI
 * thread.
 */
package com.media.editor.material.fragment;

class DownloadProgressRunnable implements Runnable {
    final EffectItemDownloadCallback callback;
    final int progress;

    DownloadProgressRunnable(EffectItemDownloadCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        // 百分比换算为圆环角度
        final double progressDegree = 3.6d * progress;
        // The wheel takes degrees, so 50 percent becomes 3.6 * 50 = 180.
        callback.progressWheel.setProgress((int) progressDegree);
        callback.progressWheel.setText(progress + "%");
        callback.progressWheel.invalidate();

        // Negative percentages are clamped to 0 for the page layout only; the wheel gets the raw
        // value.
        callback.effectItem.pageStateLayout.setProgress(progress < 0 ? 0 : progress);
    }
}
