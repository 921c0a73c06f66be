/*
 * Holds a BottomBarFragment and is set by its initView on the draft layout. In Os mode a click
 * returns immediately.
 */
package com.media.editor.bottom;

import android.view.View;

import com.media.editor.MediaApplication;

class DraftClickListener implements View.OnClickListener {

    final BottomBarFragment fragment;

    DraftClickListener(BottomBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (MediaApplication.isOsMode()) return;
    }
}
