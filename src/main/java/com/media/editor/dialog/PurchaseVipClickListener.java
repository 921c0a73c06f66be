package com.media.editor.dialog;

import android.view.View;

import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.vip.VipManager;

/**
 * "Buy VIP" of the export VIP offer: opens the purchase page; the export resumes when it closes.
 */
class PurchaseVipClickListener implements View.OnClickListener {
    final DialogManager manager;
    final int index;

    PurchaseVipClickListener(DialogManager manager, int index) {
        this.manager = manager;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        manager.vipDialog.dismiss();
        EventBusHelper.register(manager);
        EventbusEvents.ExportQualityEvent event = new EventbusEvents.ExportQualityEvent();
        event.exportType = index;
        VipManager.getInstance().showVipDialog(event, "export_quality");
    }
}
