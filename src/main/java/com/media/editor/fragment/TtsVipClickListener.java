/*
 * Each click calls VipManager's checkVipAndShow with the fixed key "tts", as the other VIP signs
 * do with their own keys.
 */
package com.media.editor.fragment;

import android.view.View;

import com.media.editor.vip.VipManager;

/**
 * The TTS VIP sign opens the VIP offer.
 */
class TtsVipClickListener implements View.OnClickListener {
    final Fragment_Edit fragment;

    TtsVipClickListener(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        VipManager.getInstance().checkVipAndShow("tts");
    }
}
