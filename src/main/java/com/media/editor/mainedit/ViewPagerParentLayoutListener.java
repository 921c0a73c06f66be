package com.media.editor.mainedit;

import android.view.View;

/**
 * Keeps the pager area below the top bar: the parent's top padding follows the top bar's bottom
 * edge after each layout.
 */
class ViewPagerParentLayoutListener implements View.OnLayoutChangeListener {
    final Fragment_MainEdit fragment;
    final View topView;
    final View parent;

    ViewPagerParentLayoutListener(Fragment_MainEdit fragment, View topView, View parent) {
        this.fragment = fragment;
        this.topView = topView;
        this.parent = parent;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int wanted = topView.getBottom();
        if (parent.getPaddingTop() != wanted) {
            parent.setPadding(parent.getPaddingLeft(), wanted, parent.getPaddingRight(), parent.getPaddingBottom());
        }
    }
}
