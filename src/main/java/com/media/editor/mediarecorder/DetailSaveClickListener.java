package com.media.editor.mediarecorder;

import android.view.View;

import com.media.editor.fragment.FragmentNavigator;

/**
 * Save button: reports the current media, closes, frees the player, then leaves the screen.
 */
class DetailSaveClickListener implements android.view.View.OnClickListener {
    final Fragment_Media_Record_Detail detailFragment;

    DetailSaveClickListener(Fragment_Media_Record_Detail detail) {
        detailFragment = detail;
    }

    @Override
    public void onClick(View view) {
        // The result listener is optional, but closeListener is called unconditionally.
        if (detailFragment.resultListener != null)
            detailFragment.resultListener.onResult(detailFragment.mediaBean);
        detailFragment.closeListener.onClose();
        // Player is released before the fragment is popped so playback does not outlive the
        // screen.
        detailFragment.releasePlayer();
        FragmentNavigator.popFragment(detailFragment);
    }
}
