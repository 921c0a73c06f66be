/*
 * Relays the captcha dialog's outcome to the ValidateCallback held in CaptchaManager, reading that
 * field at each event so a callback set later still receives it.
 */
package com.qihoo.anticheat.captcha;

/**
 * Dialog callback forward class
 */
final class CallbackForwarder implements CaptchaDialog.DialogListener {

    final CaptchaManager manager;

    CallbackForwarder(CaptchaManager manager) {
    	this.manager = manager;
    }

    @Override
    public final void onResult(int passTime, String level) {
    	if (this.manager.validateCallback == null) {
    		return;
    	}
        this.manager.validateCallback.onSuccess(passTime, level);
    }

    @Override
    public final void onFailure(int errcode, String info) {
    	if (this.manager.validateCallback == null) {
    		return;
    	}
    	// Code 0 is dropped silently; the dialog's timeout (-22) and page error (-32) paths pass
    	// non-zero codes.
    	if (errcode != 0) {
    		this.manager.validateCallback.onError(errcode, info);
    	}
    }

}
