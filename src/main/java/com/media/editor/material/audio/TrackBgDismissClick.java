/*
 * Closes the dialog it was built with when clicked. The fragment it holds is left untouched.
 */
package com.media.editor.material.audio;

import android.app.Dialog;
import android.view.View;

class TrackBgDismissClick implements View.OnClickListener {
    final TrackBgColorNewFragment fragment;
    final Dialog dialog;

    TrackBgDismissClick(TrackBgColorNewFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
