/*
 * Switches the folder screen in and out of select mode from a checkbox: the checkbox text becomes
 * cancel or select, the delete button shows or hides, and the adapter changes mode.
 */
package com.media.editor.mediarecorder;

import android.view.View;
import android.widget.CompoundButton;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;

class FolderSelectModeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final Fragment_Media_Record_Folder folderFragment;

    FolderSelectModeListener(Fragment_Media_Record_Folder folder) {
    	folderFragment = folder;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked) {
    	folderFragment.chooseCheckBox.setText(ResourceUtil.getString(isChecked ? R.string.cancel : R.string.select));
    	folderFragment.deleteButton.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    	folderFragment.adapter.setSelectMode(isChecked);
        if (!isChecked)
        	folderFragment.selectedList.clear();
        // Runs after the clear, so leaving select mode refreshes the delete button against an
        // empty selection.
        folderFragment.updateDeleteButton();
    }
}
