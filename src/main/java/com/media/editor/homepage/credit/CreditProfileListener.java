/*
 * Receives credit profile results from CreditProfileNetHelper on behalf of a HomeEntranceHelper. A
 * failure is broadcast at once as an EventbusEvents.CreditEvent with no bean. A success is handed
 * to a CreditSigninTask on the main thread, which updates the home entrance and then posts the
 * event.
 */
package com.media.editor.homepage.credit;

import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.homepage.bean.CreditProfileBean;
import com.media.editor.material.listener.CreditProfileCallbackApi;

import common.MainThreadHandler;

/**
     * get credit profile
     */
    class CreditProfileListener implements CreditProfileCallbackApi {

        final HomeEntranceHelper homeEntrance;

        CreditProfileListener(HomeEntranceHelper homeEntranceHelper) {
            homeEntrance = homeEntranceHelper;
        }

        @Override
        public void onCreditProfileInfFailure(int code, String errMsg) {
            EventbusEvents.CreditEvent bean = new EventbusEvents.CreditEvent();
            // A null bean marks a failed fetch; on success CreditSigninTask sends the bean with
            // code -1 and an empty message instead.
            bean.creditProfileBean = null;
            bean.errMsg = errMsg;
            bean.code = code;
            EventBusHelper.post(bean);
        }

        @Override
        public void onCreditProfileInfSuccess(CreditProfileBean creditProfileBean) {
            // With no context (init not called, or called with null) the success is dropped, so
            // subscribers get no CreditEvent for it.
            if (homeEntrance.context == null) {
                return;
            }
            if (creditProfileBean == null) {
                return;
            }
            final int todaySignin = creditProfileBean.getIs_today_signin();  // 0 未签到，1 已签到
            MainThreadHandler.post(new CreditSigninTask(this, todaySignin, creditProfileBean));
        }
    }
