/*
 * Selects tab 2 on its BottomBarFragment when the my layout is clicked. In Os mode the click is
 * ignored.
 */
package com.media.editor.bottom;

import android.view.View;

import com.media.editor.MediaApplication;

class MyClickListener implements View.OnClickListener {

    final BottomBarFragment fragment;

    MyClickListener(BottomBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (MediaApplication.isOsMode()) return;
        fragment.selectTab(2, false);
    }
}
