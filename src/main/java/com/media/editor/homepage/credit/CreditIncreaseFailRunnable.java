/*
 * Handles a failed credit exchange on the main thread. It shows a generic retry toast, then passes
 * the server message and flags to exchangeFail, whose default implementation calls failed(0).
 */
package com.media.editor.homepage.credit;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

class CreditIncreaseFailRunnable implements Runnable {
        final CreditIncreaseCallback2 owner;
        final String errMsg;

        CreditIncreaseFailRunnable(CreditIncreaseCallback2 owner, String errMsg) {
            this.owner = owner;
            this.errMsg = errMsg;
        }

        @Override
        public void run() {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.for_failure_please_retry));
            // The listener may be null, and the toast is shown either way.
            if (owner.exchangeListener != null) {
                owner.exchangeListener.exchangeFail(errMsg, owner.showLoading, owner.showMessage);
            }
        }
    }
