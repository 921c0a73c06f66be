/*
 * On a tap, asks the simple player layout controller to make its preview surface view visible; the
 * fragment reference is not used.
 */
package com.media.editor.simpleEdit;

import android.view.View;

import com.media.editor.video.PlayerLayoutControler;

class PreviewShowClickListener implements View.OnClickListener {
    final Fragment_SimpleEdit fragment;

    PreviewShowClickListener(final Fragment_SimpleEdit fragment) {
        this.fragment = fragment;
    }

    public void onClick(final View view) {
        PlayerLayoutControler.getInstanceSimple().setPreSurfaceViewVisible(true);
    }
}
