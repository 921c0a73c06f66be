package com.media.editor.fragment;

import android.view.View;

import com.media.editor.vip.VipManager;

/**
 * Draft VIP dialog, free-trial button: closes it and opens the trial offer.
 */
class TryFreeListener implements View.OnClickListener {
    final Fragment_Edit fragment;

    TryFreeListener(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.vipDialog.dismiss();
        VipManager.getInstance().checkVipAndShow("draft_try_free");
    }
}
