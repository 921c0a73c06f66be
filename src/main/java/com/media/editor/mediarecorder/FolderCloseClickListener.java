package com.media.editor.mediarecorder;

import android.view.View;

/**
 * Close button for the folder screen; assumes closeListener was set before any click.
 */
class FolderCloseClickListener implements android.view.View.OnClickListener {
    final Fragment_Media_Record_Folder folderFragment;

    FolderCloseClickListener(Fragment_Media_Record_Folder folder) {
    	folderFragment = folder;
    }

    @Override
    public void onClick(View view) {
    	folderFragment.closeListener.onClose();
    }
}
