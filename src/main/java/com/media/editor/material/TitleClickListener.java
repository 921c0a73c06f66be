package com.media.editor.material;

import android.view.View;

/**
 * Taps on the pitch panel's title or seek bar panel do nothing; the listener only keeps them from
 * reaching the views below.
 */
class TitleClickListener implements View.OnClickListener {

    TitleClickListener(InflexionFragment fragment) {
    }

    @Override
    public void onClick(View v) {
    }
}
