/*
 * Main-thread task that applies a fetched credit profile to the home entrance and then broadcasts
 * it. It does nothing while the entrance is hidden through setVisible(false). For sign-in flag 0
 * it shows the Lottie view and schedules ReplayEntranceAnimationTask after 1500 ms. For flag 1 it
 * shows the static signed-in image, and any other value changes no views. Whenever the entrance is
 * visible, a CreditEvent carrying the bean is posted.
 */
package com.media.editor.homepage.credit;

import android.view.View;

import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.homepage.bean.CreditProfileBean;

import common.MainThreadHandler;

class CreditSigninTask implements Runnable {
    final CreditProfileListener listener;
    final int todaySignin;
    final CreditProfileBean creditProfileBean;

    CreditSigninTask(CreditProfileListener listener,int todaySignin,CreditProfileBean creditProfileBean) {
        this.listener = listener;
        this.todaySignin = todaySignin;
        this.creditProfileBean = creditProfileBean;
    }

    @Override
    public void run() {
        // Returning here also skips the CreditEvent, so subscribers hear nothing about a success
        // that arrives while the entrance is hidden.
        if (!listener.homeEntrance.visible) {
            return;
        }
        if (todaySignin == 0) {// 未签到
            listener.homeEntrance.signedIn = false;
            listener.homeEntrance.entranceAnimation.setVisibility(View.VISIBLE);
            // replay animation
            MainThreadHandler.postDelayed(new ReplayEntranceAnimationTask(this), 1500L);
        } else if (todaySignin == 1) {// 已签到
            listener.homeEntrance.signedIn = true;
            listener.homeEntrance.entranceImage.setBackgroundResource(R.drawable.task_home_entrance_2);
            listener.homeEntrance.entranceImage.setVisibility(View.VISIBLE);
        }

        EventbusEvents.CreditEvent bean = new EventbusEvents.CreditEvent();
        bean.creditProfileBean = creditProfileBean;
        bean.errMsg = "";
        // A non-null bean with code -1 marks success; failures carry a null bean and their own
        // code.
        bean.code = -1;
        EventBusHelper.post(bean);

    }
}
