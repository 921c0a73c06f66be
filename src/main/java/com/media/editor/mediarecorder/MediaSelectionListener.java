package com.media.editor.mediarecorder;

import com.media.editor.scan.MediaBean;

/**
 * Keeps the fragment's selected set in step with item check changes.
 */
class MediaSelectionListener implements MediaRecordAdapter.MediaSelectListener {
    final Fragment_Media_Record_Folder folderFragment;

    MediaSelectionListener(Fragment_Media_Record_Folder folder) {
    	folderFragment = folder;
    }

    @Override
    public void onSelectChanged(MediaBean mediabean, boolean flag) {
        if (flag) {
        	folderFragment.selectedBeans.add(mediabean);
        } else {
        	folderFragment.selectedBeans.remove(mediabean);
        }
        // Called on every change so the selection panel reflects the new count.
        folderFragment.updateSelectionState();
    }
}
