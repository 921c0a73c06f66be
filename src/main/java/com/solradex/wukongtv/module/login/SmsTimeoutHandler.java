/*
 * Handler used by LoginSmsController: on any message it writes smsToken into the check-code field
 * and unregisters the SMS receiver.
 */
package com.solradex.wukongtv.module.login;

import android.os.Handler;
import android.os.Message;

class SmsTimeoutHandler extends Handler {
    final LoginSmsController controller;

    SmsTimeoutHandler(LoginSmsController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        // The concatenation turns a null smsToken into the text "null".
        controller.checkCodeInputView.setCheckCode("" + controller.smsToken);
        controller.unregisterSmsReceiver(controller.activity);

    }
}
