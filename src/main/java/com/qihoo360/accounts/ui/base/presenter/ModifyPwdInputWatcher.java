/*
 * Countdown text callback that pushes each tick's text into the password presenter's view.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.ui.base.util.CountdownTask;

class ModifyPwdInputWatcher implements CountdownTask.TextCallback {
    final ModifyPwdPresenter presenter;

    ModifyPwdInputWatcher(ModifyPwdPresenter p) {
        presenter = p;
    }

    @Override
    public void onTextChanged(String text) {
        // Skip the update when the presenter has no view, so a tick arriving then does not throw.
        if (null != presenter.view) {
            presenter.view.showCountdownText(text);
        }
    }
}
