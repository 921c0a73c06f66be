/*
 * Applies one reported upload percentage to the owner's progress bar on the main thread. When the
 * upload reaches 100 in the isShareToDouyin flow, it also changes the label and shows the global
 * loading indicator.
 */
package com.media.editor.helper;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

class ProgressUpdateRunnable implements Runnable {
    final UploadCallback callback;
    final int percent;

    ProgressUpdateRunnable(UploadCallback callback, int percent) {
        this.callback = callback;
        this.percent = percent;
    }

    @Override
    public void run() {
        if (!callback.owner.isFragmentAlive()) return;
        if (callback.owner.progressBar != null) {
            callback.owner.progressBar.setProgress(percent);
        }
        // The >= test means any value of 100 or above counts as complete; the loading shown here
        // is hidden later by hideProgressOnUiThread, ResetProgressRunnable or the close event.
        if (percent >= 100 && callback.owner.isShareToDouyin) {
            if (callback.owner.progressText != null) {
                callback.owner.progressText.setText(
                        ResourceUtil.getString(R.string.publish_success_turn_to_douyin));
            }
            EditorHelper.getInstance().showLoading(callback.owner.fragment.getActivity());
        }
    }
}
