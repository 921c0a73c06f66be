/*
 * A second handler that closes the dialog it was built with when clicked, doing nothing else.
 */
package com.media.editor.material.audio;

import android.app.Dialog;
import android.view.View;

class TrackBgDismissSecondClick implements View.OnClickListener {
    final TrackBgColorNewFragment fragment;
    final Dialog dialog;

    TrackBgDismissSecondClick(TrackBgColorNewFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
