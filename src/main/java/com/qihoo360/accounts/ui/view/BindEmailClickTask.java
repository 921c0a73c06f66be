/*
 * Lets the keyboard enter action on the bind-email page tap its reset email button, firing
 * whatever listener that button holds.
 */
package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.tools.ViewBinder;

/**
 * 响应手机键盘回车
 * 点击绑定邮箱按钮
 */
class BindEmailClickTask implements ViewBinder.Executable {
    final BindEmailView view;

    BindEmailClickTask(BindEmailView view) {
        this.view = view;
    }

    @Override
    public void execute() {
        view.resetEmailButton.performClick();
    }
}
