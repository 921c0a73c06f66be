/*
 * Keeps the back key from closing the captcha dialog: any back event with no repeat is consumed,
 * and every other key is left to the dialog's default handling.
 */
package com.qihoo.anticheat.captcha;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * @brief 按键事件监听类
 */
final class CaptchaKeyListener implements DialogInterface.OnKeyListener {

    final CaptchaManager manager;

    CaptchaKeyListener(CaptchaManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return false;
    }

}
