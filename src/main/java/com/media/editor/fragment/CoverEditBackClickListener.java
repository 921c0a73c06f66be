/*
 * Handles back on the cover edit screen. With unsaved cover edits it shows a give-up dialog whose
 * two buttons are handled by CoverGiveUpCancelListener and CoverGiveUpConfirmListener; otherwise
 * it finishes the fragment right away.
 */
package com.media.editor.fragment;

import android.view.View;

import com.media.editor.R;
import com.media.editor.util.CommonBottomDialog;
import com.media.editor.util.ResourceUtil;

/**
 * 返回
 */

class CoverEditBackClickListener implements View.OnClickListener {

    final Fragment_CoverEdit fragment;

    CoverEditBackClickListener(Fragment_CoverEdit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // While coverEdited is set, back asks before giving up instead of finishing. The dialog is
        // built once and reused on later clicks.
        if (fragment.coverEdited) {
            // With no activity attached, the click does nothing at all. No dialog is shown and the
            // fragment is not finished.
            if (fragment.getActivity() != null) {
                if (fragment.bitmapHolder == null) {
                    // The button listeners receive this listener and reach the fragment through
                    // it. Confirm releases stickers, clears coverEdited and finishes; cancel only
                    // hides the dialog.
                    fragment.bitmapHolder = new CommonBottomDialog(
                            fragment.getActivity()).setMessage(
                            ResourceUtil.getStringResource(R.string.whether_give_up_editor_cover))
                            .setNegativeButton(new CoverGiveUpCancelListener(this),
                                    ResourceUtil.getStringResource(R.string.cancel), "")
                            .setPositiveButton(new CoverGiveUpConfirmListener(this),
                                    ResourceUtil.getStringResource(R.string.give_up), "");
                }
                fragment.bitmapHolder.showDialog();
            }
            return;
        }

        // Reached only when coverEdited is false.
        fragment.finish();
    }

}
