/*
 * Adapts the confirm button of a ModifyBindMobileView to ViewBinder's Executable, so running it
 * simulates a tap on that button.
 */
package com.qihoo360.accounts.ui.view;

import com.qihoo360.accounts.ui.tools.ViewBinder;

class ButtonClickTrigger implements ViewBinder.Executable {

    final ModifyBindMobileView parentView;

    ButtonClickTrigger(ModifyBindMobileView parentView) {
        this.parentView = parentView;
    }

    @Override
    public void execute() {
        parentView.confirmButton.performClick();
    }

}
