/*
 * Removes a recorded media item: deletes its file from disk when the file exists, then drops the
 * bean from MediaFileStore whatever the delete returned.
 */
package com.media.editor.mediarecorder;

import java.io.File;

class DeleteMediaFileTask implements Runnable {
    final Fragment_Media_Record_Detail detailFragment;

    DeleteMediaFileTask(Fragment_Media_Record_Detail detail) {
        detailFragment = detail;
    }

    @Override
    public void run() {
        File file = new File(detailFragment.mediaBean.path);
        if (file.exists())
            file.delete();
        MediaFileStore.remove(detailFragment.mediaBean);
    }
}
