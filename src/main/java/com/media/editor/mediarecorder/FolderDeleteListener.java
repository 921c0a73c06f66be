package com.media.editor.mediarecorder;

import android.view.View;

/**
 * Delete button of the confirmation: deletes the selected recordings, then lists the folder again.
 */
class FolderDeleteListener implements View.OnClickListener {
    final Fragment_Media_Record_Folder folderFragment;

    FolderDeleteListener(Fragment_Media_Record_Folder folder) {
        folderFragment = folder;
    }

    @Override
    public void onClick(View view) {
        folderFragment.confirmDialog.dismiss();
        folderFragment.deleteSelectedFiles();
        if (folderFragment.adapter != null) {
            folderFragment.adapter.clearChecked();
        }
        folderFragment.updateDeleteButton();
        MediaFileStore.load(new LoadMediaListTask(folderFragment));
    }
}
