package com.media.editor.material;

import android.view.View;

/**
 * Taps on the pitch panel's title do nothing; the listener only keeps them from reaching the
 * views below.
 */
class TitleClickListener implements View.OnClickListener {
    final InflexionFragment fragment;

    TitleClickListener(InflexionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
