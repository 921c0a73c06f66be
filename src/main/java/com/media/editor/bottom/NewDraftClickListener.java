/*
 * Holds a BottomBarFragment_new and is set by its initView as the click listener of the draft
 * layout.
 */
package com.media.editor.bottom;

import android.view.View;

class NewDraftClickListener implements View.OnClickListener {

    final BottomBarFragment_new fragment;

    NewDraftClickListener(BottomBarFragment_new fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
