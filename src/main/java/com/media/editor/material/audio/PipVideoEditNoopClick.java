/*
 * Empty click handler; attaching it makes a view clickable, so taps stop there and trigger
 * nothing.
 */
package com.media.editor.material.audio;

import android.view.View;

class PipVideoEditNoopClick implements View.OnClickListener {
    final PipVideoEditFragment fragment;

    PipVideoEditNoopClick(PipVideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
