package com.media.editor.view.cardrecycle;

import android.view.View;

/** A click on a child card selects it: a tap, not a restore of the selection, so the listener applies it. */
class ChildClickHandler implements View.OnClickListener {
    final CardScrollView cardScroll;

    ChildClickHandler(CardScrollView cardScroll) {
        this.cardScroll = cardScroll;
    }

    @Override
    public void onClick(View v) {
        cardScroll.clickChildView(v, false);
    }
}
