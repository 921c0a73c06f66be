package com.media.editor.material.callback;

import com.media.editor.material.bean.VipActivationCodeBean;

/**
 * Result of redeeming a VIP activation code.
 */
public interface ActivationCodeListener {
    void onRedeemSuccess(VipActivationCodeBean bean);

    void onFailure(int code, String msg);
}
