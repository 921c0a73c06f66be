/*
 * Credit-loss callback that, when fired, replays a key-up on the owner fragment using the key code
 * and KeyEvent captured at construction, so that key handling resumes afterwards.
 */
package com.media.editor.video.template.packaging;

import android.view.KeyEvent;

import com.media.editor.homepage.credit.CreditWaterMarkHelper;

class CreditLossKeyListener implements CreditWaterMarkHelper.CreditLossListener {
    final Fragment_Packaging_Template owner;
    final int keyCode;
    final KeyEvent event;

    CreditLossKeyListener(Fragment_Packaging_Template owner, int keyCode, KeyEvent event) {
        this.owner = owner;
        this.keyCode = keyCode;
        this.event = event;
    }

    public void creditLoss() {
        owner.keyUp(keyCode, event);
    }
}
