/*
 * Click listener for the record folder screen that keeps a final reference to its folder fragment.
 */
package com.media.editor.mediarecorder;

import android.view.View;

class FolderClickListener implements android.view.View.OnClickListener {
    final Fragment_Media_Record_Folder folderFragment;

    FolderClickListener(Fragment_Media_Record_Folder folder) {
    	folderFragment = folder;
    }

    @Override
    public void onClick(View view) {
    }
}
