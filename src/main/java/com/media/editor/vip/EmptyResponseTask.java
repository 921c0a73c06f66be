/*
 * Runs when the VIP list response parses to null: stops the loading animation, hides the loading
 * layout and shows the error layout.
 */
package com.media.editor.vip;

import android.view.View;

class EmptyResponseTask implements Runnable{

    final VipListResponseHandler handler;

    EmptyResponseTask(VipListResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.animation.stop();
        handler.fragment.loadLayout.setVisibility(View.INVISIBLE);
        handler.fragment.errorLayout.setVisibility(View.VISIBLE);
    }
}
