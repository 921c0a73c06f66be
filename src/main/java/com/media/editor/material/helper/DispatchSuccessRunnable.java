/*
 * Hands a parsed VipActivationCodeBean to the helper's ActivationCodeListener through
 * onRedeemSuccess when run. The listener field is read at run time, and a null listener makes the
 * call a no-op.
 */
package com.media.editor.material.helper;

import com.media.editor.material.bean.VipActivationCodeBean;

class DispatchSuccessRunnable implements Runnable {
    final VipActivationCodeHelper owner;
    final VipActivationCodeBean bean;

    DispatchSuccessRunnable(VipActivationCodeHelper vipActivationCodeHelper, VipActivationCodeBean vipActivationCodeBean) {
        this.owner = vipActivationCodeHelper;
        this.bean = vipActivationCodeBean;
    }

    @Override
    public void run() {
        if (this.owner.listener != null) {
            this.owner.listener.onRedeemSuccess(this.bean);
        }
    }
}
