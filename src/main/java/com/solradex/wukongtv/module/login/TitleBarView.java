/*
 * Title bar for the SMS login screen. The back button hides the soft keyboard when a view has
 * focus, logs a back-click event and finishes the activity. The right button does nothing.
 */
package com.solradex.wukongtv.module.login;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solradex.framework.util.tools.QTLoginUtils;
import com.solradex.wukongtv.module.titlebar.TitleBarController;

class TitleBarView extends TitleBarController {
    final LoginSmsController controller;

    TitleBarView(LoginSmsController controller, View parentView) {
        super(parentView);
        this.controller = controller;
    }

    @Override
    public void onBackClick() {
        if (controller.activity != null) {
            InputMethodManager imm = (InputMethodManager) controller.activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Without a focused view there is no window token to pass, so the keyboard step is
            // skipped while the tracking and finish still run.
            if (controller.activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(controller.activity.getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }

            QTLoginUtils.setQHStatLoginKS(controller.activity, "quickregister_back_click", "action", "");
            controller.activity.finish();
        }
    }

    @Override
    public void onRightClick() {

    }
}
