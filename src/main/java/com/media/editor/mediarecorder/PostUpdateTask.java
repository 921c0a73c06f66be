/*
 * Runs on the main thread after LoadMediaListTask: hands the loaded dataList to the folder
 * adapter, refreshes the empty state, and hides the loading indicator.
 */
package com.media.editor.mediarecorder;

import com.media.editor.helper.EditorHelper;

class PostUpdateTask implements Runnable {
    final LoadMediaListTask loadTask;

    PostUpdateTask(LoadMediaListTask loadMediaListTask) {
        loadTask = loadMediaListTask;
    }

    @Override
    public void run() {
    	loadTask.folderFragment.adapter.setData(loadTask.folderFragment.dataList);
    	loadTask.folderFragment.updateEmptyState();
        EditorHelper.getInstance().hideLoading();
    }
}
