package com.media.editor.material.audio;

import android.content.DialogInterface;

/**
 * On close, writes the dialog's values to the target, reports them and runs the dismiss callback.
 */
class DismissListener implements DialogInterface.OnDismissListener {
    private final VolumeDialogFragment fragment;

    DismissListener(VolumeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.applyToTarget();
        fragment.trackVolumeAdjust();
        if (fragment.dismissCallback != null) {
            fragment.dismissCallback.run();
        }
    }
}
