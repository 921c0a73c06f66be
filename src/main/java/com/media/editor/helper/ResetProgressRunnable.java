/*
 * Main-thread half of hideProgressOnUiThread: it hides the global loading indicator, then hides
 * the progress container if the fragment is still attached.
 */
package com.media.editor.helper;

import android.view.View;

class ResetProgressRunnable implements Runnable {
    final VideoUploadController owner;

    ResetProgressRunnable(VideoUploadController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        EditorHelper.getInstance().hideLoading();
        if (owner.isFragmentAlive() && owner.progressContainer != null) {
            owner.progressContainer.setVisibility(View.GONE);
        }
    }
}
