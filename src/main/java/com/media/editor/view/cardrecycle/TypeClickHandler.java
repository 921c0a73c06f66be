package com.media.editor.view.cardrecycle;

import android.view.View;

import com.media.editor.R;

/**
 * A click on a type card opens its section, or closes it when it is already open. Only one
 * section stays open: the last opened one is closed first. The strip scrolls to the section and
 * the type listener is told.
 */
class TypeClickHandler implements View.OnClickListener {
    final CardScrollUpView cardScroll;

    TypeClickHandler(CardScrollUpView cardScroll) {
        this.cardScroll = cardScroll;
    }

    @Override
    public void onClick(View v) {
        CardScrollUpView.GroupInfo group = (CardScrollUpView.GroupInfo) v.getTag(R.id.tag_view_default);
        View frame = (View) v.getParent();
        // Wider than the type card means the section is open.
        boolean collapse = frame.getLayoutParams().width > group.itemWidth;
        if (collapse) {
            cardScroll.hideGroup(group, v);
            cardScroll.lastSelectTypeId = -1;
        } else {
            View lastTypeView = findTypeView(cardScroll.lastSelectTypeId);
            if (lastTypeView != null) {
                cardScroll.hideGroup((CardScrollUpView.GroupInfo) lastTypeView.getTag(R.id.tag_view_default), lastTypeView);
            }
            cardScroll.lastSelectTypeId = group.id;
            cardScroll.showGroup(group, v);
        }
        cardScroll.scrollToType(group.position);
        if (cardScroll.typeClickListener != null) {
            cardScroll.typeClickListener.onTypeClick(group.id, v, !collapse);
        }
    }

    /** The type view of the section with the given type id, or null. */
    private View findTypeView(int typeId) {
        for (int i = 0; ; i++) {
            View typeView = cardScroll.getItemView(i);
            if (typeView == null) {
                return null;
            }
            if (((CardScrollUpView.GroupInfo) typeView.getTag(R.id.tag_view_default)).id == typeId) {
                return typeView;
            }
        }
    }
}
