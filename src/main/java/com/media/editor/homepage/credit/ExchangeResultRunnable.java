package com.media.editor.homepage.credit;

import com.media.editor.homepage.bean.ExchangeCodeBean;

/**
 * Hands the parsed exchange code to the caller's callback on the main thread. A failed parse posts
 * no result here; it is reported through showError.
 */
class ExchangeResultRunnable implements Runnable {
    final ExchangeCodeHttpCallback owner;

    ExchangeResultRunnable(ExchangeCodeHttpCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ExchangeCodeBean bean = owner.helper.exchangeBean;
        if (bean != null && owner.exchangeCallback != null) {
            owner.exchangeCallback.success(bean.getCode());
        }
    }
}
