/*
 * Empty click handler for the track background color fragment; taps on its view stop here.
 */
package com.media.editor.material.audio;

import android.view.View;

class TrackBgColorNoopClick implements View.OnClickListener {
    final TrackBgColorNewFragment fragment;

    TrackBgColorNoopClick(TrackBgColorNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
