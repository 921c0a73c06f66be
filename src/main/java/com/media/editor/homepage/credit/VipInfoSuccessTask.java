/*
 * Main-thread task that onCreditProfileResponse posts after a successful parse. It passes the
 * CreditProfileBean to creditProfileInf.onCreditProfileInfSuccess, which for the home entrance is
 * CreditProfileListener.
 */
package com.media.editor.homepage.credit;

import com.media.editor.homepage.bean.CreditProfileBean;

class VipInfoSuccessTask implements Runnable {

    final CreditProfileNetHelper helper;
    final CreditProfileBean creditProfileBean;

    VipInfoSuccessTask(CreditProfileNetHelper helper, CreditProfileBean creditProfileBean) {
        this.helper = helper;
        this.creditProfileBean = creditProfileBean;
    }

    @Override
    public void run() {
        if (helper.creditProfileInf != null) {
            helper.creditProfileInf.onCreditProfileInfSuccess(creditProfileBean);
        }
    }
}
