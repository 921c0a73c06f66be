package com.media.editor.mediarecorder;

import android.view.View;

/**
 * Cancel button of the delete confirmation: closes the dialog.
 */
class FolderCloseClickListener implements android.view.View.OnClickListener {
    final Fragment_Media_Record_Folder folderFragment;

    FolderCloseClickListener(Fragment_Media_Record_Folder folder) {
    	folderFragment = folder;
    }

    @Override
    public void onClick(View view) {
    	folderFragment.confirmDialog.dismiss();
    }
}
