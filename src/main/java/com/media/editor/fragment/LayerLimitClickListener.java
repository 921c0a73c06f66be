package com.media.editor.fragment;

import android.view.View;

import com.media.editor.vip.VipManager;

/**
 * Buttons of the layer-limit dialog: both close it; the VIP button also opens the VIP offer.
 */
class LayerLimitClickListener implements View.OnClickListener {
    final Fragment_Edit fragment;
    final boolean becomeVip;

    LayerLimitClickListener(Fragment_Edit fragment, boolean becomeVip) {
        this.fragment = fragment;
        this.becomeVip = becomeVip;
    }

    @Override
    public void onClick(View v) {
        fragment.cancelDialog.dismissDialog();
        if (becomeVip) {
            VipManager.getInstance().checkVipAndShow("layer_limit");
        }
    }
}
