package com.media.editor.view.cardrecycle;

import android.view.View;

/** Consumes taps on the strip's background between the cards. */
class ContentClickListener implements View.OnClickListener {
    ContentClickListener(CardScrollUpView cardScroll) {
    }

    @Override
    public void onClick(View v) {
    }
}
