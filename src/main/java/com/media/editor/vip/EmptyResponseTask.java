package com.media.editor.vip;

import android.view.View;

/**
 * Stops the loading animation and shows the error view when the response parsed to null.
 */
class EmptyResponseTask implements Runnable{

    final VipListResponseHandler handler;

    EmptyResponseTask(VipListResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.animation.stop();
        handler.fragment.loadingView.setVisibility(View.INVISIBLE);
        handler.fragment.errorView.setVisibility(View.VISIBLE);
    }
}
