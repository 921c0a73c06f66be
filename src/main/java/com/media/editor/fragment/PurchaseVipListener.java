package com.media.editor.fragment;

import android.view.View;

import com.media.editor.vip.VipManager;

/**
 * Draft VIP dialog, purchase button: closes it and opens the VIP page.
 */
class PurchaseVipListener implements View.OnClickListener {
    final Fragment_Edit fragment;

    PurchaseVipListener(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.vipDialog.dismiss();
        VipManager.getInstance().openVipPage();
    }
}
