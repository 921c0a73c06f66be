/*
 * Forwards a tap on an effect cell to the holder's listener as a TYPE_EFFECT click. A tap before
 * the first bind does nothing, because the listener or bean is still null then.
 */
package com.media.editor.maincutsame.recommend;

import android.view.View;

class EffectItemClickListener implements View.OnClickListener {
    final RecommendEffectAdapter.EffectViewHolder holder;

    EffectItemClickListener(RecommendEffectAdapter.EffectViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null && holder.effectBean != null) {
            holder.listener.onItemClick(RecommendItem.TYPE_EFFECT, holder.effectBean);
        }
    }
}
