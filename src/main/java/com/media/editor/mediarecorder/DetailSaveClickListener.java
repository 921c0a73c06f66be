package com.media.editor.mediarecorder;

import android.view.View;

import com.media.editor.fragment.FragmentNavigator;

/**
 * Delete button of the confirmation: deletes the file, drops it from the folder list, closes the
 * dialog, frees the player, then leaves the screen.
 */
class DetailSaveClickListener implements android.view.View.OnClickListener {
    final Fragment_Media_Record_Detail detailFragment;

    DetailSaveClickListener(Fragment_Media_Record_Detail detail) {
        detailFragment = detail;
    }

    @Override
    public void onClick(View view) {
        detailFragment.prepareDataInBackground();
        // The folder screen is optional; the dialog is always closed.
        if (detailFragment.recordFolder != null)
            detailFragment.recordFolder.removeMedia(detailFragment.mediaBean);
        detailFragment.cd.dismiss();
        // Player is released before the fragment is popped so playback does not outlive the
        // screen.
        detailFragment.playerClose();
        FragmentNavigator.popFragment(detailFragment);
    }
}
