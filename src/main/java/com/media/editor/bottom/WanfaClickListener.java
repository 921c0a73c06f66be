/*
 * Selects tab 1 on its BottomBarFragment when the wanfa layout is clicked. In Os mode the click is
 * ignored.
 */
package com.media.editor.bottom;

import android.view.View;

import com.media.editor.MediaApplication;

class WanfaClickListener implements View.OnClickListener {

    final BottomBarFragment fragment;

    WanfaClickListener(BottomBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (MediaApplication.isOsMode()) return;
        fragment.selectTab(1, false);
    }
}
