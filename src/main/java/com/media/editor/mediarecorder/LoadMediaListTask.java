/*
 * Fills the folder fragment's dataList with a fresh list copied from MediaFileStore, then posts
 * PostUpdateTask to the main looper so the adapter is updated on the UI thread.
 */
package com.media.editor.mediarecorder;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

class LoadMediaListTask implements Runnable {
    final Fragment_Media_Record_Folder folderFragment;

    LoadMediaListTask(Fragment_Media_Record_Folder folder) {
    	folderFragment = folder;
    }

    @Override
    public void run() {
    	folderFragment.dataList = new ArrayList<>();
    	folderFragment.dataList.clear();
    	folderFragment.dataList.addAll(MediaFileStore.getMediaList());
        (new Handler(Looper.getMainLooper())).post(new PostUpdateTask(this));
    }
}
