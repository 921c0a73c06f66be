package com.media.editor.view.cardrecycle;

import android.view.View;

import com.media.editor.R;

/**
 * A click on an item raises it (lowering the previous one), records it as the selection and tells
 * the item listener; refreshAdapter is true when no raise animation was started.
 */
class ItemClickHandler implements View.OnClickListener {
    final CardScrollUpView cardScroll;

    ItemClickHandler(CardScrollUpView cardScroll) {
        this.cardScroll = cardScroll;
    }

    @Override
    public void onClick(View v) {
        CardScrollUpView.ItemInfo item = (CardScrollUpView.ItemInfo) v.getTag(R.id.tag_view_default);
        boolean unchanged = cardScroll.selectView(v);
        cardScroll.selectedGroupId = item.groupIndex;
        cardScroll.selectedItemId = item.itemIndex;
        if (cardScroll.itemClickListener != null) {
            View typeView = cardScroll.getItemView(item.groupIndex);
            int typeId = typeView == null ? -1 : ((CardScrollUpView.GroupInfo) typeView.getTag(R.id.tag_view_default)).id;
            cardScroll.itemClickListener.onItemClick(typeId, item.id, v, unchanged);
        }
    }
}
