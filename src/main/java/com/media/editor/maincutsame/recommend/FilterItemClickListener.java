/*
 * Forwards a tap on a filter cell to the holder's listener as a TYPE_FILTER click. A tap before
 * the first bind does nothing, because the listener or bean is still null then.
 */
package com.media.editor.maincutsame.recommend;

import android.view.View;

class FilterItemClickListener implements View.OnClickListener {
    final RecommendFilterAdapter.FilterViewHolder holder;

    FilterItemClickListener(RecommendFilterAdapter.FilterViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null && holder.filterBean != null) {
            holder.listener.onItemClick(RecommendItem.TYPE_FILTER,holder.filterBean);
        }
    }
}
