/*
 * Posted 300 ms after SoftKeyboardLayoutListener first sizes the layout; it shows the typeface
 * panel and makes the bottom container visible.
 */
package com.media.editor.material.fragment;

import android.view.View;

class RefreshLayoutTask implements Runnable {
    final SoftKeyboardLayoutListener owner;

    RefreshLayoutTask(SoftKeyboardLayoutListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.editView.showTypefaceFragment();
        owner.editView.bottomContainer.setVisibility(View.VISIBLE);
    }
}
