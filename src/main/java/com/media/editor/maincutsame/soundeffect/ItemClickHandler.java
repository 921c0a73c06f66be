/*
 * Row click listener that passes the holder's position and bean, as set at its last bind, to the
 * holder's item listener.
 */
package com.media.editor.maincutsame.soundeffect;

import android.view.View;

class ItemClickHandler implements  View.OnClickListener {
    final SoundEffectAdapter.ItemViewHolder holder;
    ItemClickHandler(SoundEffectAdapter.ItemViewHolder itemViewHolder) {
        this.holder = itemViewHolder;
    }

    @Override
    public void onClick(View v) {
        // Rows never bound, or bound with no listener, ignore the click.
        if (holder.clickListener != null && holder.bean != null) {
            holder.clickListener.onItemClick(holder.position, holder.bean);
        }
    }
}
