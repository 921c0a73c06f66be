/*
 * Holds a BottomBarFragment and is set on the bar's root view in onCreateView, which makes the
 * root clickable.
 */
package com.media.editor.bottom;

import android.view.View;

class BottomBarRootClickListener implements View.OnClickListener {

    final BottomBarFragment fragment;

    BottomBarRootClickListener(BottomBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
