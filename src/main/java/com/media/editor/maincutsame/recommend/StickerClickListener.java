/*
 * Reports a tap on a sticker card to its holder's listener with type code 26, the code
 * RecommendAdapter maps to StickerAdapter, plus the bound bean; ignored while either is null.
 */
package com.media.editor.maincutsame.recommend;

import android.view.View;

class StickerClickListener implements View.OnClickListener {
    final StickerAdapter.StickerViewHolder holder;

    StickerClickListener(StickerAdapter.StickerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if(holder.listener != null && holder.bean != null) {
            holder.listener.onItemClick(26, holder.bean);
        }
    }
}
