/*
 * Runnable posted to the UI thread that hands a parsed product list to the helper's listener; the
 * listener is looked up when it runs, so a cleared one gets nothing.
 */
package com.media.editor.material.helper;

import com.media.editor.material.bean.VipProductExtListBean;

class SuccessNotifier2 implements Runnable {
    final VipProductExtHelper helper;
    final VipProductExtListBean bean;

    SuccessNotifier2(VipProductExtHelper helper, VipProductExtListBean bean) {
        this.helper = helper;
        this.bean = bean;
    }

    @Override
    public void run() {
        if (helper.callback != null) {
            helper.callback.onSuccess(bean);
        }
    }
}
