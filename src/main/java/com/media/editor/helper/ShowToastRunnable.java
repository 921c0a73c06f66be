/*
 * Carries one message to the UI thread for UiMessages.showMessage and toasts it there.
 */
package com.media.editor.helper;

import com.media.editor.util.ToastUtil;

final class ShowToastRunnable implements Runnable {
    final String msg;

    ShowToastRunnable(String msg) {
        this.msg = msg;
    }

    @Override
    public void run() {
        ToastUtil.show(msg);
    }
}
