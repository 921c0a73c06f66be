/*
 * Receives the result of the credit-increase request that CreditWaterMarkHelper.exchangeCredit
 * sends, and moves it to the main thread through a success or a failure runnable. The showLoading
 * and showMessage flags are only carried along, so the runnables can pass them to the caller's
 * CreditInfoCallback.
 */
package com.media.editor.homepage.credit;

import com.media.editor.homepage.bean.CreditIncreaseBean;
import common.MainThreadHandler;
import common.logger.Logger2;

class CreditIncreaseCallback2 implements com.media.editor.material.callback.CreditIncreaseCallbackApi {
        final CreditWaterMarkHelper helper;
        final CreditWaterMarkHelper.CreditInfoCallback exchangeListener;
        final boolean showLoading;
        final boolean showMessage;

        CreditIncreaseCallback2(CreditWaterMarkHelper helper, CreditWaterMarkHelper.CreditInfoCallback listener, boolean showLoading, boolean showMessage) {
            this.helper = helper;
            this.exchangeListener = listener;
            this.showLoading = showLoading;
            this.showMessage = showMessage;
        }

        @Override
        public void onCreditIncreaseFailure(int errorCode, String errMsg) {
            Logger2.warn("CreditWaterMarkHelper", "" + errMsg);
            // Unlike a success, a failure is reported whether or not the helper has a context.
            MainThreadHandler.post(new CreditIncreaseFailRunnable(this, errMsg));
        }

        @Override
        public void onCreditIncreaseSuccess(CreditIncreaseBean response) {
            // A null context means the fragment had no activity when the helper was built, and the
            // success is then dropped without telling the listener.
            if (helper.context == null) {
                return;
            }
            int score = response.getScore();
            MainThreadHandler.post(new CreditIncreaseSuccessRunnable(this,score));
        }
    }
