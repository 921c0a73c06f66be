/*
 * One-shot layout listener that unregisters itself and reruns a tab selection that was deferred
 * because the view had no width yet.
 */
package com.media.editor.widget;

import android.view.ViewTreeObserver;

class TabLayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TabItem tab;

    TabLayoutReadyListener(TabItem tab) {
        this.tab = tab;
    }

    @Override
    public void onGlobalLayout() {
        com.media.editor.util.DrawableUtil.removeGlobalLayoutListener(tab.itemView.getViewTreeObserver(), this);
        tab.updateSelected(true, false);
        tab.layoutListener = null;
    }
}
