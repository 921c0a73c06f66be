/*
 * Keeps the folder screen's selectedList in step with the adapter's check boxes, adding a bean
 * when it is checked and removing it when unchecked, then refreshing the delete button.
 */
package com.media.editor.mediarecorder;

import com.media.editor.scan.MediaBean;

class MediaSelectionListener implements RecordFolderAdapter.MediaSelectListener {
    final Fragment_Media_Record_Folder folderFragment;

    MediaSelectionListener(Fragment_Media_Record_Folder folder) {
    	folderFragment = folder;
    }

    @Override
    public void onItemChecked(MediaBean bean, boolean state) {
        if (state) {
        	folderFragment.selectedList.add(bean);
        } else {
        	folderFragment.selectedList.remove(bean);
        }
        folderFragment.updateDeleteButton();
    }
}
