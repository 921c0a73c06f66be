/*
 * Main-thread task that hands a parsed, non-null VipInfoBean to vipInfoInf.onVipInfoLoaded; if no
 * VIP listener is set, the result is dropped.
 */
package com.media.editor.homepage.credit;

import com.media.editor.homepage.bean.VipInfoBean;

class VipInfoSuccessNotifyTask implements Runnable {

    final CreditProfileNetHelper helper;
    final VipInfoBean vipInfoBean;

    VipInfoSuccessNotifyTask(CreditProfileNetHelper helper, VipInfoBean vipInfoBean) {
        this.helper = helper;
        this.vipInfoBean = vipInfoBean;
    }

    @Override
    public void run() {
        if (helper.vipInfoInf != null) {
            helper.vipInfoInf.onVipInfoLoaded(vipInfoBean);
        }
    }
}
