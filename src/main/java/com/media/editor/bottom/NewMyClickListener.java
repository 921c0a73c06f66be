/*
 * Selects tab 2 on its BottomBarFragment_new when the my layout is clicked. It does not check Os
 * mode.
 */
package com.media.editor.bottom;

import android.view.View;

class NewMyClickListener implements View.OnClickListener {

    final BottomBarFragment_new fragment;

    NewMyClickListener(BottomBarFragment_new fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectTab(2, false);
    }
}
