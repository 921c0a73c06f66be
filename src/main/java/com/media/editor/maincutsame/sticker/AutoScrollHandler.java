/*
 * Advances the holder's banner ViewPager one page per auto-scroll message, with smooth scrolling;
 * the next tick is queued elsewhere, when the page change listener calls startAutoScroll.
 */
package com.media.editor.maincutsame.sticker;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

class AutoScrollHandler extends Handler {
    final StickerStoreHolder holder;

    AutoScrollHandler(StickerStoreHolder holder) {
        this.holder = holder;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        if (msg.what == StickerStoreHolder.AUTO_SCROLL_MESSAGE) {
            int nextIndex = holder.viewPager.getCurrentItem() + 1;
            // Wraps past the end: with 3 pages, item 2 gives 3, which resets to 0.
            if (nextIndex >= holder.adapter.getCount()) {
                nextIndex = 0;
            }
            holder.viewPager.setCurrentItem(nextIndex, true);
        }
    }
}
