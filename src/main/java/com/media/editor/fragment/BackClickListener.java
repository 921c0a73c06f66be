/*
 * On click, pops the Fragment_Separate_Preview_Conbine it was built with off FragmentNavigator,
 * saving nothing first.
 */
package com.media.editor.fragment;

import android.view.View;

/**
 * Leaves the combined preview without saving.
 */
class BackClickListener implements View.OnClickListener {
    final Fragment_Separate_Preview_Conbine fragment;

    BackClickListener(final Fragment_Separate_Preview_Conbine fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        FragmentNavigator.pop(this.fragment);
    }
}
