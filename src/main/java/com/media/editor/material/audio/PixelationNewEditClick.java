/*
 * Click handler that only calls the fragment's commit, leaving all of the work to it.
 */
package com.media.editor.material.audio;

import android.view.View;

class PixelationNewEditClick implements View.OnClickListener {
    final PixelationNewFragment fragment;

    PixelationNewEditClick(PixelationNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.commit();
    }
}
