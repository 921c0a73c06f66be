/*
 * Main-thread step posted by EffectItemDownloadRunnable: reloads the effect list adapter so the
 * rewritten download statuses show, then logs that the refresh ran.
 */
package com.media.editor.material.fragment;

import common.logger.Logger2;

class EffectItemNotifyRunnable implements Runnable {
    final EffectItemDownloadRunnable effectItemDownloadRunnable;

    EffectItemNotifyRunnable(EffectItemDownloadRunnable effectItemDownloadRunnable) {
        this.effectItemDownloadRunnable = effectItemDownloadRunnable;
    }

    @Override
    public void run() {
        effectItemDownloadRunnable.effectItem.adapter.notifyDataSetChanged();
        Logger2.e("mtest", "FragmentEffectItem  notifyDataSetChanged ");
    }
}
