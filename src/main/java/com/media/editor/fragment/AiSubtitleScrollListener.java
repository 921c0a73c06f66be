package com.media.editor.fragment;

import android.view.View;

/**
 * After the edit panel has scrolled to the AI subtitle item, marks that item selected once.
 */
class AiSubtitleScrollListener implements View.OnLayoutChangeListener {
    final Fragment_Edit fragment;
    final int index;

    AiSubtitleScrollListener(Fragment_Edit fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        v.removeOnLayoutChangeListener(this);
        View item = fragment.editPopPanel.layoutManager.findViewByPosition(index);
        if (item != null) {
            item.setSelected(true);
        }
    }
}
