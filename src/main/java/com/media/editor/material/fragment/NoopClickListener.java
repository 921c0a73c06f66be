/*
 * Click listener whose onClick is empty, so a click through it changes no state.
 */
package com.media.editor.material.fragment;

import android.view.View;

class NoopClickListener implements android.view.View.OnClickListener {
    final FragmentFontBackground fragment;
    NoopClickListener(FragmentFontBackground fragmentFontBackground) {
        fragment = fragmentFontBackground;
    }
    @Override
    public void onClick(View view) {
    }
}
