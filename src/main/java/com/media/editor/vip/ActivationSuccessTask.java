/*
 * Runs after a successful redemption: closes the activation page through its close button, creates
 * a CloudConfigLoader on the fragment if it has none, and posts a VipRefresh event.
 */
package com.media.editor.vip;

import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.helper.CloudConfigLoader;

class ActivationSuccessTask implements Runnable {

    final ActivationCodeCallback callback;

    ActivationSuccessTask(ActivationCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.closeButton.performClick();
        // A loader is created and stored only when the fragment has none; an existing one is left
        // as is.
        if (callback.fragment.helper == null) {
            callback.fragment.helper = new CloudConfigLoader(callback.fragment.getActivity());
            callback.fragment.helper.release();
        }
        EventBusHelper.post(new EventbusEvents.VipRefresh());
    }
}
