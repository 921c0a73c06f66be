package com.media.editor.vip;

import com.media.editor.billing.SettingsManager;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;

/**
 * The store's answer to a restore on the overseas page: a purchase reloads the VIP state,
 * anything else ends the flow through the page's PurchaseEndEvent handler.
 */
class RestoreCallback implements SettingsManager.BillingCallback {
    final FragmentVipOverSea fragment;

    RestoreCallback(FragmentVipOverSea fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message) {
        if (code == SettingsManager.RESULT_OK) {
            EventBusHelper.post(new EventbusEvents.VipRefreshEvent());
        } else {
            EventBusHelper.post(new EventbusEvents.PurchaseEndEvent());
        }
    }
}
