/*
 * On click, pops the Fragment_Separate_Preview it was built with off FragmentNavigator, with no
 * other step before leaving.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * Leaves the reference video preview.
 */
class BackClickListener2 implements View.OnClickListener {
    final Fragment_Separate_Preview fragment;

    BackClickListener2(final Fragment_Separate_Preview fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        FragmentNavigator.pop(this.fragment);
    }
}
