package com.media.editor.fragment;

import android.view.View;

import com.media.editor.vip.VipManager;

/**
 * The VIP sign on the title bar opens the VIP offer.
 */
class VipSignClickListener implements View.OnClickListener {
    final Fragment_Edit fragment;

    VipSignClickListener(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        VipManager.getInstance().checkVipAndShow("edit_top_sign");
    }
}
