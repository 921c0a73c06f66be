/*
 * Main-thread task that hands a parsed XFRestTimeBean, never null here, to
 * restTimeInf.onRestTimeLoaded; with no listener set, the result is dropped.
 */
package com.media.editor.homepage.credit;

import com.media.editor.homepage.bean.XFRestTimeBean;

class RestTimeSuccessTask implements Runnable {

    final CreditProfileNetHelper helper;
    final XFRestTimeBean xFRestTimeBean;

    RestTimeSuccessTask(CreditProfileNetHelper helper, XFRestTimeBean xFRestTimeBean) {
        this.helper = helper;
        this.xFRestTimeBean = xFRestTimeBean;
    }

    @Override
    public void run() {
        if (helper.restTimeInf != null) {
            helper.restTimeInf.onRestTimeLoaded(xFRestTimeBean);
        }
    }
}
