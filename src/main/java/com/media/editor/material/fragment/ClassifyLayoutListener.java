/*
 * Sets tab strip spacing to zero after the tab layout's next global layout pass, then stops
 * listening.
 */
package com.media.editor.material.fragment;

import android.view.ViewTreeObserver;

import com.media.editor.material.color.TabTintHelper;

class ClassifyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ClassifyDataUpdateRunnable outer;

    ClassifyLayoutListener(ClassifyDataUpdateRunnable classifyDataUpdateRunnable) {
        this.outer = classifyDataUpdateRunnable;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first so the spacing is set once and not on every later
        // layout pass.
        this.outer.fragment.tabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        TabTintHelper.setTabStripSpacing(this.outer.fragment.tabLayout, 0);
    }
}
