package com.media.editor.fragment;

import android.view.View;

import com.media.editor.vip.VipManager;

/**
 * Draft VIP dialog: closes it and opens the VIP offer.
 */
class BecomeVipListener implements View.OnClickListener {
    final Fragment_Edit fragment;

    BecomeVipListener(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.vipDialog.dismiss();
        VipManager.getInstance().checkVipAndShow("draft");
    }
}
