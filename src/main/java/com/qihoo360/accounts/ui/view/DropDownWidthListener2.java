/*
 * Sets the width of the account field's history drop-down to the anchor view's width once that
 * view has been measured, then unregisters itself so the sizing runs once.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class DropDownWidthListener2 implements ViewTreeObserver.OnPreDrawListener {
    final View anchorView;
    final OverseasEmailLoginView fragment;

    DropDownWidthListener2(OverseasEmailLoginView fragment, View view) {
        this.fragment = fragment;
        anchorView = view;
    }

    @Override
    public boolean onPreDraw() {
        // Before the first layout the measured width is 0; returning true lets the frame draw and
        // keeps this listener for the next pass.
        if (anchorView.getMeasuredWidth() == 0) {
            return true;
        }
        fragment.accountEdit.setDropDownWidth(anchorView.getMeasuredWidth());
        // The list height follows its item count.
        fragment.accountEdit.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        anchorView.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
