package com.media.editor.homepage.recommend;

import android.content.DialogInterface;

import com.media.editor.flowWindow.OverlayPermissionUtil;

/**
 * The dialog asking for the floating-window permission the course needs: OK opens the system
 * setting for it.
 */
class FloatWindowDialogListener implements DialogInterface.OnClickListener {
    final FragmentPlayCourseRace fragment;

    FloatWindowDialogListener(FragmentPlayCourseRace fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE && fragment.getContext() != null) {
            OverlayPermissionUtil.openOverlaySettings(fragment.getContext());
        }
    }
}
