/*
 * Holds a BottomBarFragment_new and is set on its root view, which makes the whole bar clickable.
 */
package com.media.editor.bottom;

import android.view.View;

class NewRootClickListener implements View.OnClickListener {

    final BottomBarFragment_new fragment;

    NewRootClickListener(BottomBarFragment_new fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
