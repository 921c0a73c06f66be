/*
 * Timer tick that sends message 1 to the promotion fragment's handler. There
 * PromotionHandlerCallback turns it into a one-pixel scroll, so the timer thread never touches the
 * view.
 */
package com.media.editor.vip;

import java.util.TimerTask;

class PromotionScrollTimerTask extends TimerTask {

    final FragmentVipActivityPromotion fragment;

    PromotionScrollTimerTask(FragmentVipActivityPromotion fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.sendEmptyMessage(1);
    }
}
