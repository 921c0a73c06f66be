/*
 * Reports the outcome of a credit increase: a CreditIncreaseBean on success, or a code and message
 * on failure.
 */
package com.media.editor.material.callback;

import com.media.editor.homepage.bean.CreditIncreaseBean;

/**
 * Result of adding credits.
 */
public interface CreditIncreaseCallbackApi {
    void onCreditIncreaseSuccess(CreditIncreaseBean bean);

    void onCreditIncreaseFailure(int code, String msg);
}
