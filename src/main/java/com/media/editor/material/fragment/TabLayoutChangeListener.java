package com.media.editor.material.fragment;

import android.view.View;

/**
 * Once the effect tabs have been laid out, the pager is moved to the default page again so the tab
 * strip shows it; this runs once.
 */
class TabLayoutChangeListener implements View.OnLayoutChangeListener {
    final FragmentVisualEffectMain fragment;
    final int defaultPosition;

    TabLayoutChangeListener(FragmentVisualEffectMain fragment, int defaultPosition) {
        this.fragment = fragment;
        this.defaultPosition = defaultPosition;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        v.removeOnLayoutChangeListener(this);
        if (fragment.viewPager != null) {
            fragment.viewPager.setCurrentItem(defaultPosition, false);
        }
    }
}
