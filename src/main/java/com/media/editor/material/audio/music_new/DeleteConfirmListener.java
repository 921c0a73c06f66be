package com.media.editor.material.audio.music_new;

import android.view.View;

/**
 * Confirm button of the delete-record dialog: closes the dialog and deletes the record by id.
 */
class DeleteConfirmListener implements View.OnClickListener {

    final Fragment_Music_NetWork fragment;

    final String id;

    DeleteConfirmListener(Fragment_Music_NetWork fragment, String id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        fragment.confirmDialog.dismissDialog();
        fragment.deleteRecord(id);
    }
}
