/*
 * One instance exists per tab index. A tap first marks that tab selected in the strip's adapter,
 * then gives the same index to the adapter's listener if one is set, for example to move the
 * pager.
 */
package com.media.editor.material.audio.sound;

import android.view.View;

/**
 * Selects the clicked tab and tells the adapter's listener about it.
 */
class TabClickListener implements View.OnClickListener {
    private final SoundDialogFragment.TabAdapter adapter;
    private final int index;

    TabClickListener(SoundDialogFragment.TabAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        adapter.selectTab(index);
        if (adapter.listener != null) {
            adapter.listener.onSelected(index);
        }
    }
}
