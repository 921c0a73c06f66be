/*
 * Runnable posted by LoginSmsController.setCheckCodeVisible that shows or hides the divider and
 * the captcha input view together, so the two stay in step.
 */
package com.solradex.wukongtv.module.login;

import android.view.View;

class CheckCodeVisibilityTask implements Runnable {
    final boolean visible;
    final LoginSmsController controller;

    CheckCodeVisibilityTask(LoginSmsController controller, boolean visible) {
        this.controller = controller;
        this.visible = visible;
    }

    @Override
    public void run() {
        // GONE rather than INVISIBLE, so a hidden divider takes no layout space.
        controller.divider.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            controller.smsCodeInputView.showView();
        } else {
            controller.smsCodeInputView.hideView();
        }
    }
}
