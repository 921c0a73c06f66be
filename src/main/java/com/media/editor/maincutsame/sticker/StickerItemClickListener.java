/*
 * Forwards a tap on a banner page image to the holder's item click listener, always passing
 * position 0 whatever page was tapped; nothing happens while no listener is set.
 */
package com.media.editor.maincutsame.sticker;

import android.view.View;

class StickerItemClickListener implements View.OnClickListener {
    final StickerStoreHolder.StickerPagerAdapter pagerAdapter;
    final StickerStoreBean bean;

    StickerItemClickListener(StickerStoreHolder.StickerPagerAdapter pagerAdapter, StickerStoreBean bean) {
        this.pagerAdapter = pagerAdapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (pagerAdapter.holder.itemClickListener != null) {
            pagerAdapter.holder.itemClickListener.onItemClick(0, bean);
        }
    }
}
