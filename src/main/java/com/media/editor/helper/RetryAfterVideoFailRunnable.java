/*
 * Main-thread reaction to a failed video upload. If the fragment, its activity and the progress
 * container still exist, it sets the progress bar to 0 and offers the retry dialog.
 */
package com.media.editor.helper;

class RetryAfterVideoFailRunnable implements Runnable {
    final UploadCallback callback;

    RetryAfterVideoFailRunnable(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!callback.owner.isFragmentAlive()) return;
        if (callback.owner.progressContainer == null
                || callback.owner.progressContainer == null
                || callback.owner.fragment == null
                || callback.owner.fragment.getActivity() == null) return;
        if (callback.owner.progressBar != null) {
            callback.owner.progressBar.setProgress(0);
        }
        // showRetryDialog also hides the progress container before the dialog appears.
        callback.owner.showRetryDialog(callback.owner.fragment.getActivity());
    }
}
