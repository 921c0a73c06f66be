/*
 * Pre-draw hook that sizes the login account field's drop-down to the measured width of an anchor
 * view, then unregisters itself so the sizing happens once.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class DropDownWidthListener3 implements ViewTreeObserver.OnPreDrawListener {

    final LoginView loginView;
    final View anchorView;

    DropDownWidthListener3(LoginView loginView, View anchorView) {
        this.loginView = loginView;
        this.anchorView = anchorView;
    }

    @Override
    public boolean onPreDraw() {
        // Before the first measure pass the width is 0; returning true lets drawing go on and
        // keeps the listener for the next pass.
        if (anchorView.getMeasuredWidth() == 0) {
            return true;
        }
        loginView.accountInput.setDropDownWidth(anchorView.getMeasuredWidth());
        loginView.accountInput.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewTreeObserver obs = anchorView.getViewTreeObserver();
        obs.removeOnPreDrawListener(this);
        return true;
    }

}
