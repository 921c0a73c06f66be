/*
 * Finishes a successful VIP list load. It stops the animation, hides both the loading and error
 * layouts, and then has the fragment show the list.
 */
package com.media.editor.vip;

import android.view.View;

class LoadSuccessTask implements Runnable{

    final VipListResponseHandler handler;

    LoadSuccessTask(VipListResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.animation.stop();
        handler.fragment.loadLayout.setVisibility(View.INVISIBLE);
        handler.fragment.errorLayout.setVisibility(View.INVISIBLE);
        handler.fragment.showVipList();
    }
}
