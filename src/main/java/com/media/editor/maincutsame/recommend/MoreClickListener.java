/*
 * Reports a tap on a row's more view to the row's listener with the bound item's type code, and
 * does nothing while the listener or item is null.
 */
package com.media.editor.maincutsame.recommend;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
    final RecommendAdapter.RecommendViewHolder holder;

    MoreClickListener(RecommendAdapter.RecommendViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if(holder.listener != null && holder.item != null) {
            holder.listener.onMoreClick(holder.item.type);
        }
    }
}
