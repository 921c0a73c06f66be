/*
 * Reports a tap on a music card to its holder's listener with type code 29, the code
 * RecommendAdapter maps to MusicListAdapter, plus the bound bean; ignored while either is null.
 */
package com.media.editor.maincutsame.recommend;

import android.view.View;

class MusicItemClickListener implements View.OnClickListener {
    final MusicListAdapter.MusicViewHolder holder;

    MusicItemClickListener(MusicListAdapter.MusicViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if(holder.listener != null && holder.bean != null) {
            holder.listener.onItemClick(29, holder.bean);
        }
    }
}
