package com.media.editor.vip;

import android.view.View;

/**
 * Stops the loading animation and shows the error view after the product list request failed.
 */
class NetworkErrorTask implements Runnable {

    final VipListResponseHandler handler;

    NetworkErrorTask(VipListResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.animation.stop();
        handler.fragment.loadLayout.setVisibility(View.INVISIBLE);
        handler.fragment.errorLayout.setVisibility(View.VISIBLE);
    }
}
