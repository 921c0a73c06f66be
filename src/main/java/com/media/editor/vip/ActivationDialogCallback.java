/*
 * Connects the confirm dialog's two actions to the fragment. Exchange submits the code captured
 * when the dialog opened, and cancel acts as a click on the fragment's close button.
 */
package com.media.editor.vip;

import com.media.editor.dialog.DialogFragmenVipActivationCode;

class ActivationDialogCallback implements DialogFragmenVipActivationCode.ActivationListener{

    final ActivationSubmitListener listener;
    final String code;

    ActivationDialogCallback(ActivationSubmitListener listener, String code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void onExchange() {
        listener.fragment.submitCode(code);
    }

    @Override
    public void cancel() {
        listener.fragment.closeButton.performClick();
    }
}
