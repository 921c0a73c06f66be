package com.media.editor.dialog;

import android.view.View;

import com.media.editor.vip.VipManager;

/**
 * "Try free" of the export VIP offer (overseas): opens the store page with its free trial.
 */
class TryFreeClickListener implements View.OnClickListener {
    final DialogManager manager;

    TryFreeClickListener(DialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        manager.vipDialog.dismiss();
        VipManager.getInstance().checkVipAndShow("export_try_free");
    }
}
