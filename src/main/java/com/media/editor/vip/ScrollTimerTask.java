/*
 * Timer tick for FragmentVip that sends message 1 to its handler instead of scrolling from the
 * timer thread.
 */
package com.media.editor.vip;

import java.util.TimerTask;

class ScrollTimerTask extends TimerTask {

    final FragmentVip fragment;

    ScrollTimerTask(FragmentVip fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.sendEmptyMessage(1);
    }
}
