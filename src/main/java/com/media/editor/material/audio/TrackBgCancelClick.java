/*
 * Cancels the track background color fragment with false when its view is clicked.
 */
package com.media.editor.material.audio;

import android.view.View;

class TrackBgCancelClick implements View.OnClickListener {
    final TrackBgColorNewFragment fragment;

    TrackBgCancelClick(TrackBgColorNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.cancel(false);
    }
}
