package com.media.editor.view.cardrecycle;

import android.view.View;

/** A click on a group card opens or closes it. */
class GroupClickHandler implements View.OnClickListener {
    final CardScrollView cardScroll;

    GroupClickHandler(CardScrollView cardScroll) {
        this.cardScroll = cardScroll;
    }

    @Override
    public void onClick(View v) {
        cardScroll.selectGroupItem(v, true);
    }
}
