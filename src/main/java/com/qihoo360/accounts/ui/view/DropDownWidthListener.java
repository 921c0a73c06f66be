/*
 * Pre-draw hook that sets the fragment's email drop-down to the measured width of a layout view
 * and then removes itself, so the sizing runs once.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class DropDownWidthListener implements ViewTreeObserver.OnPreDrawListener {
    DropDownWidthListener(EmailRegisterFragment f, View v) {
        fragment = f;
        textLayout = v;
    }

    @Override
    public boolean onPreDraw() {
        // Before layout the width is 0. Returning true lets drawing go on and keeps the listener
        // registered for the next pass.
        if (textLayout.getMeasuredWidth() == 0) {
            return true;
        }
        fragment.emailInput.setDropDownWidth(textLayout.getMeasuredWidth());
        fragment.emailInput.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        textLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }

    private final EmailRegisterFragment fragment;
    private final View textLayout;
}
