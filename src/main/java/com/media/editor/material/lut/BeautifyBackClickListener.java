/*
 * Handles back in the LUT dialog. Inside the video-beautify host, it calls onConfirm and swaps the
 * intensity panel back for the type and LUT lists. With no fromType, it calls onConfirm and closes
 * the dialog.
 */
package com.media.editor.material.lut;

import android.view.View;

import com.media.editor.material.fragment.FragmentVideoBeautify;

/**
 * Back click listener; in beautify mode it returns to the LUT lists
 */
class BeautifyBackClickListener implements View.OnClickListener {
    final LutDialogFragment fragment;

    BeautifyBackClickListener(LutDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A non-null fromType other than VIDEO_BEAUTIFY falls through and does nothing.
        if (fragment.fromType != null) {
            if (fragment.fromType == FragmentVideoBeautify.FromTypeEnum.VIDEO_BEAUTIFY) {
                // onConfirm is called in both branches; only the beautify branch keeps the dialog
                // open and restores the lists.
                fragment.onConfirm();
                fragment.typeRecycler.setVisibility(View.VISIBLE);
                fragment.lutRecycler.setVisibility(View.VISIBLE);
                fragment.checkAllLayout.setVisibility(View.GONE);
                fragment.topPanel.setVisibility(View.GONE);
                fragment.clockLayout.setVisibility(View.GONE);
                if (fragment.beautifyDialog != null) {
                    // Shows the beautify host's tabs again and lets its pages swipe.
                    fragment.beautifyDialog.setTabVisibility(View.VISIBLE);
                    fragment.beautifyDialog.setScrollEnabled(false);
                }
            }
        } else {
            fragment.onConfirm();
            fragment.dismiss();
        }
    }
}
