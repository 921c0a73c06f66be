/*
 * Restores the card scroll view's selection once, after the next layout. It unregisters itself,
 * then, when the stored type slot is above 0 and the item index is 0 or more, selects that group
 * and clicks that child.
 */
package com.media.editor.material.newlut;

import android.view.ViewTreeObserver;

class ScrollRestoreListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NewLutFragment fragment;

    ScrollRestoreListener(NewLutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.cardScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (fragment.selectedTypeSlot > 0 && fragment.selectedItemIndex >= 0) {
            fragment.cardScrollView.selectGroupAt(fragment.selectedTypeSlot, true);
            fragment.cardScrollView.clickChildAt(fragment.selectedTypeSlot, fragment.selectedItemIndex, true);
        }
    }
}
