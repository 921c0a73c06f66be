/*
 * Handles a tap on a mix item. The adapter's listener is notified on every tap, but the fragment
 * is told to refresh and switch mix only when the tapped position differs from selectedPosition.
 */
package com.media.editor.material.adpter;

import android.view.View;

import com.media.editor.material.bean.PIPSettingMixBean;

class PIPSettingMixItemClickListener implements View.OnClickListener {
    final PIPSettingMixItemAdapter adapter;
    final int position;
    final PIPSettingMixBean.MixBean mixBean;

    PIPSettingMixItemClickListener(PIPSettingMixItemAdapter adapter, int position, PIPSettingMixBean.MixBean mixBean) {
        this.adapter = adapter;
        this.position = position;
        this.mixBean = mixBean;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onMixItemClick(position);
        }
        if (adapter.selectedPosition == position) {
            return;
        }
        // Passes the new and old positions; the old one is -1 on the first choice.
        adapter.fragment.refreshItemsAt(position, adapter.selectedPosition);
        adapter.fragment.setSelectedMix(mixBean);
        adapter.selectedPosition = position;
    }
}
