/*
 * Runs when the dialog's timeout expires: if no token was received, it closes the dialog and
 * reports failure -22 through its listener.
 */
package com.qihoo.anticheat.captcha;

import android.text.TextUtils;

/**
 *  @brief 定时任务类
 */
final class TimeoutTask implements Runnable {

    final CaptchaDialog dialog;

    TimeoutTask(CaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
    	if (!TextUtils.isEmpty(this.dialog.verifyToken)) {
            return;
    	}
		if (this.dialog != null) {
			this.dialog.dismiss();
		}
		if (this.dialog.listener != null) {
			// 请求超时
			this.dialog.listener.onFailure(-22, "请求超时");
		}
    	
    }
    
}
