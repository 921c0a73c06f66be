/*
 * Makes the keyboard enter action on the bind-mobile page tap its bind button, reaching the
 * listener set by setSubmitListener.
 */
package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.tools.ViewBinder;

/**
 * 响应手机键盘回车
 * 点击绑定按钮
 */
class BindMobileClickTask implements ViewBinder.Executable {
    final BindMobileView view;

    BindMobileClickTask(BindMobileView view) {
        this.view = view;
    }

    @Override
    public void execute() {
        view.bindButton.performClick();
    }
}
