/*
 * One-shot global layout listener created by ClassifyUpdateTask. On the tab layout's next layout
 * pass it unregisters itself, then sets the tab strip spacing to zero through TabTintHelper.
 */
package com.media.editor.material.fragment;

import android.view.ViewTreeObserver;

import com.media.editor.material.color.TabTintHelper;

class ScrollToTopLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ClassifyUpdateTask parentTask;

    ScrollToTopLayoutListener(ClassifyUpdateTask classifyUpdateTask) {
        parentTask = classifyUpdateTask;
    }

    public void onGlobalLayout() {
        // Removed first because global layout fires on every layout pass; left registered, the
        // spacing call would repeat each time.
        parentTask.classify.tabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        TabTintHelper.setTabStripSpacing(parentTask.classify.tabLayout, 0);
    }
}
