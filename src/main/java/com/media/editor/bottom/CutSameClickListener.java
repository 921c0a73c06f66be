/*
 * Selects tab 0 on its BottomBarFragment when the cut-same layout is clicked. In Os mode the click
 * is ignored.
 */
package com.media.editor.bottom;

import android.view.View;

import com.media.editor.MediaApplication;

class CutSameClickListener implements View.OnClickListener {

    final BottomBarFragment fragment;

    CutSameClickListener(BottomBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (MediaApplication.isOsMode()) return;
        fragment.selectTab(0, false);
    }
}
