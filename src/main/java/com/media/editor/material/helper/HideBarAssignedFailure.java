/*
 * Hides an AssignedClassifyCallback's progress bar after a failed request. The callback posts it
 * to the UI thread, and a null bar is skipped.
 */
package com.media.editor.material.helper;

import android.view.View;

class HideBarAssignedFailure implements Runnable {
    private final AssignedClassifyCallback assignedClassifyCallback;


    HideBarAssignedFailure(AssignedClassifyCallback assignedClassifyCallback) {
        this.assignedClassifyCallback = assignedClassifyCallback;
    }

    @Override
    public void run() {
        if (assignedClassifyCallback.progressBar != null) {
            assignedClassifyCallback.progressBar.setVisibility(View.GONE);
        }
    }
}
