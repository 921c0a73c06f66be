/*
 * Reports a tap on a sound-effect card to its holder's listener with type code 30, which
 * RecommendAdapter maps to SoundEffectAdapter, plus the bound bean; ignored while either is null.
 */
package com.media.editor.maincutsame.recommend;

import android.view.View;

class SoundEffectClickListener implements View.OnClickListener {
    final SoundEffectAdapter.SoundEffectViewHolder holder;

    SoundEffectClickListener(SoundEffectAdapter.SoundEffectViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if(holder.listener != null && holder.bean != null) {
            holder.listener.onItemClick(30, holder.bean);
        }
    }
}
