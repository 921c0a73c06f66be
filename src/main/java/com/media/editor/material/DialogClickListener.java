package com.media.editor.material;

import android.view.View;

/**
 * Setting this empty handler makes the seek bar panel clickable, so taps on it go no further.
 */
class DialogClickListener implements View.OnClickListener {
    final InflexionFragment fragment;

    DialogClickListener(InflexionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
