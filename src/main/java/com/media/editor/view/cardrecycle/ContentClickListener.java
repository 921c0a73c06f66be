package com.media.editor.view.cardrecycle;

import android.view.View;

/** Consumes taps on the strip's background between the cards. */
class ContentClickListener implements View.OnClickListener {
    final CardScrollUpView cardScroll;

    ContentClickListener(CardScrollUpView cardScroll) {
        this.cardScroll = cardScroll;
    }

    @Override
    public void onClick(View v) {
    }
}
