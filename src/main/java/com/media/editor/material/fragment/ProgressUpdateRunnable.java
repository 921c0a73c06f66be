/*
 * Updates one item's circular download progress and forwards both the angle and the percent to the
 * fragment's progress listener, if one is set.
 */
package com.media.editor.material.fragment;

class ProgressUpdateRunnable implements Runnable {
    final ProgressHolder holder;
    final int percent;

    ProgressUpdateRunnable(ProgressHolder progressHolder, int pct) {
        this.holder = progressHolder;
        this.percent = pct;
    }

    @Override
    public void run() {
        // percent mapped to degrees of the circular progress
        int angle = (int) (this.percent * 3.6);
        // The cast truncates: a percent of 33 gives 118.8, stored as 118. A percent of 100 gives a
        // full 360.
        holder.binding.progressView.setProgress(angle);
        holder.binding.progressView.setText(this.percent + "%");
        // invalidate makes the view redraw with the new angle and label.
        holder.binding.progressView.invalidate();
        if (holder.fragment.progressListener != null) {
            holder.fragment.progressListener.onProgress(holder.position, angle, this.percent);
        }
    }
}
