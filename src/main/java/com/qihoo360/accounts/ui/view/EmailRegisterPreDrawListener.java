/*
 * One-shot pre-draw hook that sizes the email field's suggestion drop-down to the measured width
 * of the anchor layout, then unregisters itself.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class EmailRegisterPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final  View anchorView;
    final EmailRegisterInputView emailRegisterInputView;
    EmailRegisterPreDrawListener(EmailRegisterInputView emailRegisterInputView ,View anchorView) {
        this.emailRegisterInputView = emailRegisterInputView;
        this.anchorView = anchorView;
    }
    @Override
    public boolean onPreDraw() {

        // Before measurement the width is 0. Returning true lets the frame draw and keeps the
        // listener for the next pass.
        if (anchorView.getMeasuredWidth() == 0) {
            return true;
        }

        // match the email suggestion drop-down to the measured input layout width
        emailRegisterInputView.emailEdit.setDropDownWidth(anchorView.getMeasuredWidth());
        emailRegisterInputView.emailEdit.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Removing itself stops the resize from running on every frame. Returning true never
        // cancels drawing.
        anchorView.getViewTreeObserver().removeOnPreDrawListener(this);

        return true;
    }
}
