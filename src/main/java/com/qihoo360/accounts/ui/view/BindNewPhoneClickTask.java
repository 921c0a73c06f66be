/*
 * Turns the keyboard enter action on the new-phone page into a tap on its confirm button, reaching
 * the listener set by setBtnConfirmListener.
 */
package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.tools.ViewBinder;

/**
 * 响应键盘enter键
 *
 * 点击 确认绑定按钮
 */
class BindNewPhoneClickTask implements ViewBinder.Executable {
    final BindNewPhoneView view;

    BindNewPhoneClickTask(BindNewPhoneView view) {
        this.view = view;
    }

    @Override
    public void execute() {
        view.confirmButton.performClick();
    }
}
