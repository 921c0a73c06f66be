/*
 * Handles the cancel button of the trim screen: it applies the fragment's pending trim changes,
 * pauses playback, clears the timeline selection and removes the fragment.
 */
package com.media.editor.intercept;

import android.view.View;

import com.media.editor.fragment.BaseFragment;

class CancelClickListener implements View.OnClickListener {
    private final Fragment_Intercept fragment;

    CancelClickListener(Fragment_Intercept intercept) {
        this.fragment = intercept;
    }

    @Override
    public void onClick(View v) {
        fragment.applyTrimChanges();
        fragment.pausePlayer();
        // A failure while clearing the selection is only logged, so the fragment is still removed
        // below.
        try {
            fragment.fragmentEdit.getFrameSlide().frameSlideView.getDataController().setSelectedIndex(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BaseFragment.removeFragment(fragment);
    }
}
