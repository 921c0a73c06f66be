/*
 * Hides the main fragment's new-folder sign, reaching the fragment through the delayed task that
 * posted it.
 */
package com.media.editor.mediarecorder;

import android.view.View;

class MainHideViewTask implements Runnable {
    final MainDelayedHideTask parentTask;

    MainHideViewTask(MainDelayedHideTask task) {
        this.parentTask = task;
    }

    public void run() {
        parentTask.mainFragment.folderNewSign.setVisibility(View.GONE);
    }
}
